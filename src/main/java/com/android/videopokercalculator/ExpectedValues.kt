package com.android.videopokercalculator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each step is joined before the next starts, so the steps run strictly in order.
 */
suspend fun CoroutineScope.countExpectedValues(
    gameFragment: GameFragment,
    leftDeck: List<Int>,
) {

    //different32CardHandsValues receives handNumbersList instead of handCardShownList, so we need
    // to convert.
    launch {
        // Throws if the fragment has no context, since the result is forced non-null.
        gameFragment.allPossibilities = gameFragment.context?.let {
            ValueCounter.different32CardHandsValues(
                ValueCounter.handCardShownToHandNumber(ValueCounter.handOfCards),
                leftDeck,
                gameFragment.game,
                it
            )
        }!!
    }.join()
    launch {
        //checking which possible hand has the best expected outcome
        for (item in gameFragment.allPossibilities) {
            // Starts from 0.0 (reset below), so the result is never negative.
            if (item > gameFragment.bestExpectedOutcome) {
                gameFragment.bestExpectedOutcome = item
            }
        }
        // Storing the best expected value in ValueCounter so it can be read elsewhere.
        ValueCounter.bestExpValue = gameFragment.bestExpectedOutcome
    }.join()
    launch {
        // Read now: the last step resets bestExpectedOutcome before the UI thread runs the post.
        val bestExpectedOutcome = gameFragment.bestExpectedOutcome
        gameFragment.view?.post {
            gameFragment.expectedText(
                2, gameFragment.gameOutcomeTextView, bestExpectedOutcome
            )
        }
    }.join()
    //getting list of best hand cards to keep. Converting to positions in
    // [ValueCounter.bestCardsPositionList] to be able to highlight those cards in hand.
    launch {
        gameFragment.bestPossibleCards =
            ValueCounter.cardsBestToKeep(
                gameFragment.allPossibilities,
                ValueCounter.handCardShownToHandNumber(ValueCounter.handOfCards)
            )
        for (bestCard in gameFragment.bestPossibleCards) {
            var count = 0
            for (item in ValueCounter.handOfCards) {
                // Counted before comparing, so positions are 1-based: a match on the first card
                // adds 1.
                count += 1
                val handCard = ValueCounter.cardShownToNumber(item)
                if (bestCard == handCard) {
                    ValueCounter.bestCardsPositionList.add(count)
                }
            }
        }
    }.join()
    launch {
        // Cleared before the redraw is queued; the redraw runs later on the UI thread.
        ValueCounter.countingInProgress = false
        //redrawing the hand on the UI thread with the best cards' positions
            gameFragment.view?.post {
                gameFragment.updateHand(
                    gameFragment.hand, 1, ValueCounter.handOfCards,
                    ValueCounter.bestCardsPositionList
                )
        }
    }.join()
    //clearing results before the next count
    launch {
        // Reset so the next run's maximum isn't compared against this run's.
        gameFragment.bestExpectedOutcome = 0.0
        gameFragment.allPossibilities.clear()
    }.join()
}
