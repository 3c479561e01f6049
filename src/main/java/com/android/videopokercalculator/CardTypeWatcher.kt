/*
 * Turns each two-character code that the card keyboard writes into the card field into part of a
 * card, and builds the hand one number or suit at a time in the shared ValueCounter state. A code
 * first sets ValueCounter.typedNumber or typedShape. The watcher then does one of three things: it
 * rejects a duplicate, shows a lone part as a pending card in technicalHandShow, or appends a
 * complete card to handOfCards and resets both parts to 100 and "E". After every change the game's
 * payout amounts are checked. Once the hand holds maxHand cards, the hand name is shown and
 * expected values are counted in a coroutine over the remaining deck. The fragment's clicked flag
 * is set on entry and cleared in afterTextChanged, so each edit is handled once.
 */
package com.android.videopokercalculator

import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/*
    Checks which card is given for calculation:
    00, 12-24 -> card number 1-14, 25 -> joker handling
    SP -> spades, CL -> clubs, DI -> diamonds, HE - > hearts, NS -> joker or NoShow
 */

class CardTypeWatcher(private val fragment: GameFragment): TextWatcher{
    /**
     * Only logs; no state changes happen before the edit.
     */
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int){
        println("BeforeTextChanged: Ignore change?")
    }
    /**
     * Runs the whole card entry step. A call that arrives while clicked is still true, before
     * afterTextChanged has cleared it, does nothing.
     */
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int){
        if (!fragment.clicked) {
            fragment.clicked = true
            println("Clicked: ${fragment.clicked}")

            // While the hand is short of maxHand, the old arrangement name, best-card marks and
            // drawn cards are cleared and the outcome text returns to its prompt, so nothing from
            // an earlier result stays on screen.
            if (ValueCounter.handOfCards.size < fragment.maxHand) {
                fragment.cardArrangementTextView.text = fragment.getString(R.string.no_arrangement)
                ValueCounter.bestCardsPositionList.clear()
                fragment.updateHand(fragment.hand,2, ValueCounter.handOfCards, ValueCounter.bestCardsPositionList)
                fragment.expectedText(0, fragment.gameOutcomeTextView, fragment.bestExpectedOutcome)
            }
            // technicalHandShow is longer than handOfCards only while a half-typed card is
            // pending. In that case that list is drawn so the partial card stays visible;
            // otherwise the committed hand is drawn.
            if (ValueCounter.technicalHandShow.size > ValueCounter.handOfCards.size) {
                fragment.updateHand(fragment.hand,0, ValueCounter.technicalHandShow, ValueCounter.bestCardsPositionList)
            } else {
                fragment.updateHand(fragment.hand,0, ValueCounter.handOfCards, ValueCounter.bestCardsPositionList)
            }

            // The when below matches the text from the edit's start offset to the end, so only the
            // newly inserted code counts.
            println("Sequence given: ${(sequence.toString().substring(start))}")
            // False only when a shape code was typed
            var numberTyped = true
            // An unknown code matches no branch and leaves both typed parts as they were. "25"
            // keeps numberTyped true and sets the joker parts only in a Joker Poker game.
            when ((sequence.toString().substring(start))) {
                "00" -> ValueCounter.typedNumber = 1
                "12" -> ValueCounter.typedNumber = 2
                "13" -> ValueCounter.typedNumber = 3
                "14" -> ValueCounter.typedNumber = 4
                "15" -> ValueCounter.typedNumber = 5
                "16" -> ValueCounter.typedNumber = 6
                "17" -> ValueCounter.typedNumber = 7
                "18" -> ValueCounter.typedNumber = 8
                "19" -> ValueCounter.typedNumber = 9
                "20" -> ValueCounter.typedNumber = 10
                "21" -> ValueCounter.typedNumber = 11
                "22" -> ValueCounter.typedNumber = 12
                "23" -> ValueCounter.typedNumber = 13
                "24" -> ValueCounter.typedNumber = 14
                "25" -> fragment.jokerHandling()
                "SP" -> { ValueCounter.typedShape = "S"; numberTyped = false }
                "CL" -> { ValueCounter.typedShape = "C"; numberTyped = false }
                "DI" -> { ValueCounter.typedShape = "D"; numberTyped = false }
                "HE" -> { ValueCounter.typedShape = "H"; numberTyped = false }
                "NS" -> { ValueCounter.typedShape = "N"; numberTyped = false }
            }

            // A typed part that completes a card already held is rejected. For example, with the 7
            // of spades held as (7, "S") and typedShape "S" pending, typing "17" sets typedNumber
            // to 7 and matches, so typedNumber goes back to 100 while the shape stays.
            for (shown in ValueCounter.handOfCards) {
                if ((shown.number == ValueCounter.typedNumber) && (shown.shape == ValueCounter.typedShape)) {
                    //Duplicate check: the last typed part of the card is discarded
                    if (ValueCounter.typedNumber == 15){
                        ValueCounter.typedNumber = 100
                        ValueCounter.typedShape = "E"
                    }
                    if (numberTyped){ValueCounter.typedNumber = 100} else {ValueCounter.typedShape = "E"}
                    fragment.updateHand(fragment.hand,0, ValueCounter.handOfCards, ValueCounter.bestCardsPositionList)
                    numberTyped = true
                    Toast.makeText(fragment.context, "There cannot be two identical cards.", Toast.LENGTH_LONG).show()
                    }
                }

            // A key typed after a full hand has its best value (bestExpValue not 0.0) starts a new
            // hand. Every list and the best value are cleared first, so the checks below see an
            // empty hand and the code just typed becomes its first part. count is 0 for deletions,
            // which skip this step and the later count checks.
            if ((count != 0) && (ValueCounter.handOfCards.size == fragment.maxHand) &&
                (ValueCounter.bestExpValue != 0.0)){
                ValueCounter.handOfCards.clear()
                ValueCounter.technicalHandShow.clear()
                ValueCounter.bestCardsPositionList.clear()
                ValueCounter.bestExpValue = 0.0
                fragment.expectedText(0, fragment.gameOutcomeTextView, fragment.bestExpectedOutcome)
                fragment.updateHand(fragment.hand, 2, ValueCounter.handOfCards, ValueCounter.bestCardsPositionList)
            }

            //Only the number or only the shape is typed so far -> the partial card is shown
            if ((count != 0) && (ValueCounter.handOfCards.size < fragment.maxHand) &&
                (((ValueCounter.typedNumber != 100) && (ValueCounter.typedShape == "E")) ||
                        ((ValueCounter.typedNumber == 100) && (ValueCounter.typedShape != "E")))) {
                // Exactly one part is set here. If a pending card is already shown,
                // technicalHandShow is rebuilt from handOfCards so the new part replaces it
                // instead of adding a second one. Example: with 2 cards held and a pending number
                // shown (3 entries), typing another number trims the list to 2 and appends 1, back
                // to 3.
                if (ValueCounter.technicalHandShow.size > ValueCounter.handOfCards.size) {
                    ValueCounter.technicalHandShow.clear()
                    for (shown in ValueCounter.handOfCards) {
                        ValueCounter.technicalHandShow.add(shown)
                    }
                }
                if (ValueCounter.typedShape == "E") {
                    // A lone number is shown with shape "N" and a lone suit with number 1. The
                    // current hand size is passed as the first argument.
                    ValueCounter.technicalHandShow.add(CardShown(ValueCounter.handOfCards.size, ValueCounter.typedNumber, "N"))
                } else {
                    ValueCounter.technicalHandShow.add(CardShown(ValueCounter.handOfCards.size, 1, ValueCounter.typedShape))
                }
                fragment.updateHand(fragment.hand, 0, ValueCounter.technicalHandShow, ValueCounter.bestCardsPositionList)
            }

            //If there is a number and shape, and if they meet the criteria, card will be put in hand of cards
            if ((count != 0) && (ValueCounter.typedNumber != 100) && (ValueCounter.typedShape != "E")
                && (ValueCounter.handOfCards.size < fragment.maxHand)) {
                // With both parts set and room left, the card is committed and technicalHandShow
                // becomes a plain copy of the hand. Both parts return to 100 and "E" so the next
                // code starts a new card.
                ValueCounter.handOfCards.add(CardShown(ValueCounter.handOfCards.size, ValueCounter.typedNumber, ValueCounter.typedShape))
                ValueCounter.technicalHandShow.clear()
                for (shown in ValueCounter.handOfCards) {
                    ValueCounter.technicalHandShow.add(shown)
                }
                ValueCounter.typedNumber = 100
                ValueCounter.typedShape = "E"
                fragment.updateHand(fragment.hand,0, ValueCounter.handOfCards, ValueCounter.bestCardsPositionList)
            }

            //Correct amount of credits placed per hand
            val gameType = fragment.game.gameType
            // Runs after every handled change, whatever happened above, and replaces fragment.game
            // with the object each check returns. A type matching none of the four strings is left
            // unchecked.
            when (gameType) {
                fragment.getString(R.string.game_type_JOP) -> {
                    fragment.game = fragment.payoutTable.constCheckAmountJOB(fragment.game)
                }
                fragment.getString(R.string.game_type_BP) -> {
                    fragment.game = fragment.payoutTable.constCheckAmountBP(fragment.game)
                }
                fragment.getString(R.string.game_type_DW) -> {
                    fragment.game = fragment.payoutTable.constCheckAmountDW(fragment.game)
                }
                fragment.getString(R.string.game_type_JP) -> {
                    fragment.game = fragment.payoutTable.constCheckAmountJP(fragment.game)
                }
            }

            // With a full hand, the arrangement text becomes "layout: value" from the current game
            // type's manager, computed on the hand converted to card numbers. Without a context,
            // the text is set to null.
            if ((count != 0) && (ValueCounter.handOfCards.size == fragment.maxHand)) {
                fragment.cardArrangementTextView.text = fragment.context?.let {
                    when (fragment.game.gameType) {
                        fragment.getString(R.string.game_type_JOP) -> {
                            JackOrBetterManager.numberHandLayoutJOB(ValueCounter.handCardShownToHandNumber(ValueCounter.handOfCards), it, fragment.game.smallestWinningNumber) +
                                    ": " + JackOrBetterManager.numberHandValueJOB(ValueCounter.handCardShownToHandNumber(ValueCounter.handOfCards), fragment.game)
                        }
                        fragment.getString(R.string.game_type_BP) -> {
                            BonusPokerManager.numberHandLayoutBP(ValueCounter.handCardShownToHandNumber(ValueCounter.handOfCards), it) +
                                    ": " + BonusPokerManager.numberHandValueBP(ValueCounter.handCardShownToHandNumber(ValueCounter.handOfCards), fragment.game)
                        }
                        fragment.getString(R.string.game_type_DW) -> {
                            DeucesWildManager.numberHandLayoutDW(ValueCounter.handCardShownToHandNumber(ValueCounter.handOfCards), it) +
                                    ": " + DeucesWildManager.numberHandValueDW(ValueCounter.handCardShownToHandNumber(ValueCounter.handOfCards), fragment.game)
                        }
                        fragment.getString(R.string.game_type_JP) -> {
                            JokerPokerManager.numberHandLayoutJP(ValueCounter.handCardShownToHandNumber(ValueCounter.handOfCards), it, fragment.game) +
                                    ": " + JokerPokerManager.numberHandValueJP(ValueCounter.handCardShownToHandNumber(ValueCounter.handOfCards), fragment.game)
                        }
                        else -> {
                            "Error: unknown game type!"
                        }
                    }
                }
                // Joker Poker draws from the deck that holds a joker, and every other game from
                // the plain deck. The held cards are then removed, so only cards that can still be
                // drawn remain.
                val numberDeck = if (fragment.game.gameType == fragment.getString(R.string.game_type_JP)) {ValueCounter.numberDeckJoker53()} else {ValueCounter.numberDeck52()}

                numberDeck.removeAll(ValueCounter.handCardShownToHandNumber(ValueCounter.handOfCards))
                fragment.expectedText(1, fragment.gameOutcomeTextView, fragment.bestExpectedOutcome)
                ValueCounter.countingInProgress = true

                // GlobalScope ties the coroutine to no lifecycle, so it is not cancelled with the
                // fragment; it gets the fragment and the remaining deck directly.
                GlobalScope.launch {
                    //Expected values are counted in the background with the remaining deck
                    countExpectedValues(fragment, numberDeck)
                }
            }
        }
    }
    /**
     * Clears the clicked guard through the fragment's synchronized clickNext once the edit is
     * finished, so the next edit is handled.
     */
    override fun afterTextChanged(sequence: Editable?){fragment.clickNext()}
}
