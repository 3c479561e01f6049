/*
 * Shows a video poker payout table as a custom LinearLayout, with a coin row and one row per hand,
 * each row holding a label TextView and a value Button. startSetAmount picks a game type and fills
 * the rows from a Game, and each game type puts different hands into the same rows. The matching
 * constCheckAmount method reads the button texts back into a Game using the same row mapping.
 * Tapping a value button opens a popup that steps and validates an amount, and for a one-pair row
 * also the lowest paying pair rank. Each row keeps an Int copy of its shown amount, so a coin
 * change can rescale every row by the ratio of new coin to old coin.
 */
package com.android.videopokercalculator

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

class PayoutTable @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    /**
     * Kotlin runs init blocks and property initializers in declaration order. This block therefore
     * runs before the initializers of minPairValue, coinNumberValue and the other Int fields
     * below, which would overwrite anything init() assigned to them. init() only sets lateinit
     * views and listeners.
     */
    init {
        init(context)
    }

    /**
     * Each hand has a value Button showing its payout amount and a TextView showing its label. The
     * hand a row actually shows depends on the game type passed to startSetAmount, so a field name
     * matches its content only for some game types.
     */
    private lateinit var coinValue: Button
    private lateinit var coinText: TextView
    private lateinit var noneValue: Button
    private lateinit var noneText: TextView
    private lateinit var onePairValue: Button
    private lateinit var onePairText: TextView
    private lateinit var twoPairValue: Button
    private lateinit var twoPairText: TextView
    private lateinit var threeSomeValue: Button
    private lateinit var threeSomeText: TextView
    private lateinit var streetValue: Button
    private lateinit var streetText: TextView
    private lateinit var flushValue: Button
    private lateinit var flushText: TextView
    private lateinit var fullHouseValue: Button
    private lateinit var fullHouseText: TextView
    private lateinit var fourSomeValue: Button
    private lateinit var fourSomeText: TextView
    private lateinit var fiveSomeValue: Button
    private lateinit var fiveSomeText: TextView
    private lateinit var commonPokerValue: Button
    private lateinit var commonPokerText: TextView
    private lateinit var kingsPokerValue: Button
    private lateinit var kingsPokerText: TextView

    /**
     * Row containers that clearEmpty hides or shows. coinLayout is also the anchor that places the
     * popup window.
     */
    private lateinit var coinLayout: RelativeLayout
    private lateinit var noneLayout: RelativeLayout
    private lateinit var onePairLayout: RelativeLayout
    private lateinit var twoPairLayout: RelativeLayout
    private lateinit var threeSomeLayout: RelativeLayout
    private lateinit var streetLayout: RelativeLayout
    private lateinit var flushLayout: RelativeLayout
    private lateinit var fullHouseLayout: RelativeLayout
    private lateinit var fourSomeLayout: RelativeLayout
    private lateinit var fiveSomeLayout: RelativeLayout
    private lateinit var commonPokerLayout: RelativeLayout
    private lateinit var kingsPokerLayout: RelativeLayout

    /**
     * The popup clamps every entered amount to this inclusive range.
     */
    private val minAmount = 1
    private val maxAmount = 1000000
    /**
     * Lowest paying pair rank, from 2 up to 14, as read and written by readPairLook and
     * readPairNumber. startSet methods store smallestWinningNumber + 2 here, and constCheck
     * methods write it back minus 2.
     */
    private var minPairValue = 2

    /**
     * Int copies of the amounts the buttons show. coinMultiValues scales these copies rather than
     * reparsing button text. giveValuesToNumber resyncs a copy after a manual edit.
     */
    private var onePairNumberValue = 0
    private var twoPairNumberValue = 0
    private var threeSomeNumberValue = 0
    private var streetNumberValue = 0
    private var flushNumberValue = 0
    private var noneNumberValue = 0
    private var fullHouseNumberValue = 0
    private var fourSomeNumberValue = 0
    private var fiveSomeNumberValue = 0
    private var commonPokerNumberValue = 0
    private var kingsPokerNumberValue = 0

    /**
     * The coin amount in effect before the latest edit. It is the divisor for the rescaling ratio
     * and is updated only after coinMultiValues has run.
     */
    private var coinNumberValue = 1

    // Initiating the layout
    private fun init(context: Context) {
        // Inflating with this view as root attaches the layout's children here, which is what lets
        // the findViewById calls below find them.
        inflate(context, R.layout.payout_console, this)

        //Initializing layouts
        coinLayout = findViewById(R.id.game_list_relative_layout)
        noneLayout = findViewById(R.id.none_layout)
        onePairLayout = findViewById(R.id.one_pair)
        twoPairLayout = findViewById(R.id.two_pairs)
        threeSomeLayout = findViewById(R.id.threesome)
        streetLayout = findViewById(R.id.street)
        flushLayout = findViewById(R.id.flush)
        fullHouseLayout = findViewById(R.id.full_house)
        fourSomeLayout = findViewById(R.id.four_some)
        fiveSomeLayout = findViewById(R.id.five_some)
        commonPokerLayout = findViewById(R.id.common_poker)
        kingsPokerLayout = findViewById(R.id.kings_poker)

        // Initiating the buttons
        coinText = findViewById(R.id.coin_text)
        coinValue = findViewById(R.id.coin_value)
        coinValue.setOnClickListener {
            // The button's current text is parsed as the popup's starting amount. A text that is
            // not an integer throws NumberFormatException at this point, so the buttons must hold
            // integer text before they are tapped.
            changeValuePopUpWindow(coinValue, coinText, coinValue.text.toString().toInt(), context)
        }

        noneText = findViewById(R.id.none_text)
        noneValue = findViewById(R.id.none_value)
        noneValue.setOnClickListener {
            changeValuePopUpWindow(noneValue, noneText, noneValue.text.toString().toInt(), context)
        }

        onePairText = findViewById(R.id.one_pair_text)
        onePairValue = findViewById(R.id.one_pair_value)
        onePairValue.setOnClickListener {
            changeValuePopUpWindow(onePairValue, onePairText, onePairValue.text.toString().toInt(), context)
        }

        twoPairText = findViewById(R.id.two_pairs_text)
        twoPairValue = findViewById(R.id.two_pairs_value)
        twoPairValue.setOnClickListener {
            changeValuePopUpWindow(twoPairValue, twoPairText, twoPairValue.text.toString().toInt(), context)
        }

        threeSomeText = findViewById(R.id.threesome_text)
        threeSomeValue = findViewById(R.id.threesome_value)
        threeSomeValue.setOnClickListener {
            changeValuePopUpWindow(threeSomeValue, threeSomeText, threeSomeValue.text.toString().toInt(), context)
        }

        streetText = findViewById(R.id.street_text)
        streetValue = findViewById(R.id.street_value)
        streetValue.setOnClickListener {
            changeValuePopUpWindow(streetValue, streetText, streetValue.text.toString().toInt(), context)
        }

        flushText = findViewById(R.id.flush_text)
        flushValue = findViewById(R.id.flush_value)
        flushValue.setOnClickListener {
            changeValuePopUpWindow(flushValue, flushText, flushValue.text.toString().toInt(), context)
        }

        fullHouseText = findViewById(R.id.full_house_text)
        fullHouseValue = findViewById(R.id.full_house_value)
        fullHouseValue.setOnClickListener {
            changeValuePopUpWindow(fullHouseValue, fullHouseText, fullHouseValue.text.toString().toInt(), context)
        }

        fourSomeText = findViewById(R.id.four_some_text)
        fourSomeValue = findViewById(R.id.four_some_value)
        fourSomeValue.setOnClickListener {
            changeValuePopUpWindow(fourSomeValue, fourSomeText, fourSomeValue.text.toString().toInt(), context)
        }

        fiveSomeText = findViewById(R.id.five_some_text)
        fiveSomeValue = findViewById(R.id.five_some_value)
        fiveSomeValue.setOnClickListener {
            changeValuePopUpWindow(fiveSomeValue, fiveSomeText, fiveSomeValue.text.toString().toInt(), context)
        }

        commonPokerText = findViewById(R.id.common_poker_text)
        commonPokerValue = findViewById(R.id.common_poker_value)
        commonPokerValue.setOnClickListener {
            changeValuePopUpWindow(commonPokerValue, commonPokerText, commonPokerValue.text.toString().toInt(), context)
        }

        kingsPokerText = findViewById(R.id.kings_poker_text)
        kingsPokerValue = findViewById(R.id.kings_poker_value)
        kingsPokerValue.setOnClickListener {
            changeValuePopUpWindow(kingsPokerValue, kingsPokerText, kingsPokerValue.text.toString().toInt(), context)
        }

    }


    /**
     * Compares the game type against four string resources and fills the rows for the first match.
     * A type matching none of them leaves every row and field unchanged.
     */
    fun startSetAmount(game: Game, context: Context){
        when {
            game.gameType == context.getString(R.string.game_type_JOP) -> {
                startSetJOB(game, context)
            }
            game.gameType == context.getString(R.string.game_type_BP) -> {
                startSetBP(game, context)
            }
            game.gameType == context.getString(R.string.game_type_DW) -> {
                startSetDW(game, context)
            }
            game.gameType == context.getString(R.string.game_type_JP) -> {
                startSetJP(game, context)
            }
        }
    }

    /**
     * Fills each row with the hand its field name suggests. The pair rank comes from
     * smallestWinningNumber + 2, and the no-arrangement row is forced to 0.
     */
    private fun startSetJOB(game: Game, context: Context){
            coinNumberValue = game.coin
            coinValue.text = game.coin.toString()
            // The label is the one_pair string, a newline, the rank look and "+". For example,
            // smallestWinningNumber 9 gives rank 11, so the second line reads "Jacks+".
            // changeValuePopUpWindow later detects this row by that prefix.
            onePairText.text = "${context.getText(R.string.one_pair)}\n${readPairLook(game.smallestWinningNumber + 2)}+"
            onePairNumberValue = game.onePair
            onePairValue.text = game.onePair.toString()
            minPairValue = game.smallestWinningNumber + 2
            twoPairText.text = context.getText(R.string.two_pairs)
            twoPairNumberValue = game.twoPairs
            twoPairValue.text = game.twoPairs.toString()
            threeSomeText.text = context.getText(R.string.three_some)
            threeSomeNumberValue = game.threeSome
            threeSomeValue.text = game.threeSome.toString()
            streetText.text = context.getText(R.string.street)
            streetNumberValue = game.street
            streetValue.text = game.street.toString()
            flushText.text = context.getText(R.string.flush)
            flushNumberValue = game.flush
            flushValue.text = game.flush.toString()
            noneText.text = context.getText(R.string.no_arrangement)
            // Keeping this amount at 0 lets clearEmpty hide the row.
            noneNumberValue = 0
            noneValue.text = "0"
            fullHouseText.text = context.getText(R.string.full_house)
            fullHouseNumberValue = game.fullHouse
            fullHouseValue.text = game.fullHouse.toString()
            fourSomeText.text = context.getText(R.string.four_some)
            fourSomeNumberValue = game.fourSome
            fourSomeValue.text = game.fourSome.toString()
            fiveSomeText.text = context.getText(R.string.five_some)
            fiveSomeNumberValue = game.fiveSome
            fiveSomeValue.text = game.fiveSome.toString()
            commonPokerText.text = context.getText(R.string.poker)
            commonPokerNumberValue = game.commonPoker
            commonPokerValue.text = game.commonPoker.toString()
            kingsPokerText.text = context.getText(R.string.kings_poker)
            kingsPokerNumberValue = game.kingsPoker
            kingsPokerValue.text = game.kingsPoker.toString()
    }

    /**
     * Shares the first five rows with startSetJOB, then shifts the higher hands down one row each.
     * The none row holds full house, the full-house row holds four of a kind, the four-some row
     * holds fiveSome under the four_2s3s4s label, and the five-some row holds fourDeuces under the
     * four_aces label. constCheckAmountBP reverses exactly this mapping.
     */
    private fun startSetBP(game: Game, context: Context){
            coinNumberValue = game.coin
            coinValue.text = game.coin.toString()
            onePairText.text = "${context.getText(R.string.one_pair)}\n${readPairLook(game.smallestWinningNumber + 2)}+"
            onePairNumberValue = game.onePair
            onePairValue.text = game.onePair.toString()
            minPairValue = game.smallestWinningNumber + 2
            twoPairText.text = context.getText(R.string.two_pairs)
            twoPairNumberValue = game.twoPairs
            twoPairValue.text = game.twoPairs.toString()
            threeSomeText.text = context.getText(R.string.three_some)
            threeSomeNumberValue = game.threeSome
            threeSomeValue.text = game.threeSome.toString()
            streetText.text = context.getText(R.string.street)
            streetNumberValue = game.street
            streetValue.text = game.street.toString()
            flushText.text = context.getText(R.string.flush)
            flushNumberValue = game.flush
            flushValue.text = game.flush.toString()
            noneText.text = context.getText(R.string.full_house)
            noneNumberValue = game.fullHouse
            noneValue.text = game.fullHouse.toString()
            fullHouseText.text = context.getText(R.string.four_some)
            fullHouseNumberValue = game.fourSome
            fullHouseValue.text = game.fourSome.toString()
            fourSomeText.text = context.getText(R.string.four_2s3s4s)
            fourSomeNumberValue = game.fiveSome
            fourSomeValue.text = game.fiveSome.toString()
            fiveSomeText.text = context.getText(R.string.four_aces)
            fiveSomeNumberValue = game.fourDeuces
            fiveSomeValue.text = game.fourDeuces.toString()
            commonPokerText.text = context.getText(R.string.poker)
            commonPokerNumberValue = game.commonPoker
            commonPokerValue.text = game.commonPoker.toString()
            kingsPokerText.text = context.getText(R.string.kings_poker)
            kingsPokerNumberValue = game.kingsPoker
            kingsPokerValue.text = game.kingsPoker.toString()
    }

    /**
     * Has no pair rows. Three of a kind starts in the one-pair row, and every later hand moves up
     * by two or more rows. minPairValue is not touched, so it keeps the rank from the previous
     * game. Because the one-pair row's label no longer starts with the one_pair text, its popup
     * shows no rank stepper.
     */
    private fun startSetDW(game: Game, context: Context){
            coinNumberValue = game.coin
            coinValue.text = game.coin.toString()
            onePairText.text = context.getText(R.string.three_some)
            onePairNumberValue = game.threeSome
            onePairValue.text = game.threeSome.toString()
            twoPairText.text = context.getText(R.string.street)
            twoPairNumberValue = game.street
            twoPairValue.text = game.street.toString()
            threeSomeText.text = context.getText(R.string.flush)
            threeSomeNumberValue = game.flush
            threeSomeValue.text = game.flush.toString()
            streetText.text = context.getText(R.string.full_house)
            streetNumberValue = game.fullHouse
            streetValue.text = game.fullHouse.toString()
            flushText.text = context.getText(R.string.four_some)
            flushNumberValue = game.fourSome
            flushValue.text = game.fourSome.toString()
            noneText.text = context.getText(R.string.no_arrangement)
            noneNumberValue = 0
            noneValue.text = "0"
            fullHouseText.text = context.getText(R.string.poker)
            fullHouseNumberValue = game.commonPoker
            fullHouseValue.text = game.commonPoker.toString()
            fourSomeText.text = context.getText(R.string.five_some)
            fourSomeNumberValue = game.fiveSome
            fourSomeValue.text = game.fiveSome.toString()
            fiveSomeText.text = context.getText(R.string.special_royal_poker)
            fiveSomeNumberValue = game.specialRoyalPoker
            fiveSomeValue.text = game.specialRoyalPoker.toString()
            commonPokerText.text = context.getText(R.string.four_deuces)
            commonPokerNumberValue = game.fourDeuces
            commonPokerValue.text = game.fourDeuces.toString()
            kingsPokerText.text = context.getText(R.string.kings_poker)
            kingsPokerNumberValue = game.kingsPoker
            kingsPokerValue.text = game.kingsPoker.toString()
    }

    /**
     * Uses the BP layout for the first seven hands. After that, the four-some row holds
     * commonPoker, the five-some row holds specialRoyalPoker under the joker_royal_poker label,
     * and the common-poker row holds fiveSome. constCheckAmountJP reverses this mapping.
     */
    private fun startSetJP(game: Game, context: Context){
            coinNumberValue = game.coin
            coinValue.text = game.coin.toString()
            onePairText.text = "${context.getText(R.string.one_pair)}\n${readPairLook(game.smallestWinningNumber + 2)}+"
            onePairNumberValue = game.onePair
            onePairValue.text = game.onePair.toString()
            minPairValue = game.smallestWinningNumber + 2
            twoPairText.text = context.getText(R.string.two_pairs)
            twoPairNumberValue = game.twoPairs
            twoPairValue.text = game.twoPairs.toString()
            threeSomeText.text = context.getText(R.string.three_some)
            threeSomeNumberValue = game.threeSome
            threeSomeValue.text = game.threeSome.toString()
            streetText.text = context.getText(R.string.street)
            streetNumberValue = game.street
            streetValue.text = game.street.toString()
            flushText.text = context.getText(R.string.flush)
            flushNumberValue = game.flush
            flushValue.text = game.flush.toString()
            noneText.text = context.getText(R.string.full_house)
            noneNumberValue = game.fullHouse
            noneValue.text = game.fullHouse.toString()
            fullHouseText.text = context.getText(R.string.four_some)
            fullHouseNumberValue = game.fourSome
            fullHouseValue.text = game.fourSome.toString()
            fourSomeText.text = context.getText(R.string.poker)
            fourSomeNumberValue = game.commonPoker
            fourSomeValue.text = game.commonPoker.toString()
            fiveSomeText.text = context.getText(R.string.joker_royal_poker)
            fiveSomeNumberValue = game.specialRoyalPoker
            fiveSomeValue.text = game.specialRoyalPoker.toString()
            commonPokerText.text = context.getText(R.string.five_some)
            commonPokerNumberValue = game.fiveSome
            commonPokerValue.text = game.fiveSome.toString()
            kingsPokerText.text = context.getText(R.string.kings_poker)
            kingsPokerNumberValue = game.kingsPoker
            kingsPokerValue.text = game.kingsPoker.toString()
    }

    /**
     * Writes the shown amounts into the given Game and returns that same object. The row-to-field
     * mapping mirrors startSetJOB. Each text is parsed with toInt, so the rows must already hold
     * integer text, as they do after startSetAmount.
     */
    fun constCheckAmountJOB(game: Game): Game {
        game.coin = coinValue.text.toString().toInt()
        game.onePair = onePairValue.text.toString().toInt()
        // This reverses the +2 applied in startSetJOB. For example, a chosen rank of Jacks (11)
        // stores 9.
        game.smallestWinningNumber = minPairValue - 2
        game.twoPairs = twoPairValue.text.toString().toInt()
        game.threeSome = threeSomeValue.text.toString().toInt()
        game.street = streetValue.text.toString().toInt()
        game.flush = flushValue.text.toString().toInt()
        game.fullHouse = fullHouseValue.text.toString().toInt()
        game.fourSome = fourSomeValue.text.toString().toInt()
        game.fiveSome = fiveSomeValue.text.toString().toInt()
        game.commonPoker = commonPokerValue.text.toString().toInt()
        game.kingsPoker = kingsPokerValue.text.toString().toInt()
        return game
    }

    /**
     * Mirror of startSetBP: the none row goes to fullHouse, the full-house row to fourSome, the
     * four-some row to fiveSome and the five-some row to fourDeuces. specialRoyalPoker is left as
     * the Game already had it.
     */
    fun constCheckAmountBP(game: Game): Game {
        game.coin = coinValue.text.toString().toInt()
        game.onePair = onePairValue.text.toString().toInt()
        game.smallestWinningNumber = minPairValue - 2
        game.twoPairs = twoPairValue.text.toString().toInt()
        game.threeSome = threeSomeValue.text.toString().toInt()
        game.street = streetValue.text.toString().toInt()
        game.flush = flushValue.text.toString().toInt()
        game.fullHouse = noneValue.text.toString().toInt()
        game.fourSome = fullHouseValue.text.toString().toInt()
        game.fiveSome = fourSomeValue.text.toString().toInt()
        game.fourDeuces = fiveSomeValue.text.toString().toInt()
        game.commonPoker = commonPokerValue.text.toString().toInt()
        game.kingsPoker = kingsPokerValue.text.toString().toInt()
        return game
    }

    /**
     * Mirror of startSetDW, shifted by the same rows. onePair, twoPairs and smallestWinningNumber
     * are not written, so the Game keeps whatever values it already had for them.
     */
    fun constCheckAmountDW(game: Game): Game {
        game.coin = coinValue.text.toString().toInt()
        game.threeSome = onePairValue.text.toString().toInt()
        game.street = twoPairValue.text.toString().toInt()
        game.flush = threeSomeValue.text.toString().toInt()
        game.fullHouse = streetValue.text.toString().toInt()
        game.fourSome = flushValue.text.toString().toInt()
        game.commonPoker = fullHouseValue.text.toString().toInt()
        game.fiveSome = fourSomeValue.text.toString().toInt()
        game.specialRoyalPoker = fiveSomeValue.text.toString().toInt()
        game.fourDeuces = commonPokerValue.text.toString().toInt()
        game.kingsPoker = kingsPokerValue.text.toString().toInt()
        return game
    }

    /**
     * Mirror of startSetJP: the four-some row goes to commonPoker, the five-some row to
     * specialRoyalPoker and the common-poker row to fiveSome.
     */
    fun constCheckAmountJP(game: Game): Game {
        game.coin = coinValue.text.toString().toInt()
        game.onePair = onePairValue.text.toString().toInt()
        game.smallestWinningNumber = minPairValue - 2
        game.twoPairs = twoPairValue.text.toString().toInt()
        game.threeSome = threeSomeValue.text.toString().toInt()
        game.street = streetValue.text.toString().toInt()
        game.flush = flushValue.text.toString().toInt()
        game.fullHouse = noneValue.text.toString().toInt()
        game.fourSome = fullHouseValue.text.toString().toInt()
        game.commonPoker = fourSomeValue.text.toString().toInt()
        game.specialRoyalPoker = fiveSomeValue.text.toString().toInt()
        game.fiveSome = commonPokerValue.text.toString().toInt()
        game.kingsPoker = kingsPokerValue.text.toString().toInt()
        return game
    }

    /**
     * Rescales every hand row by the ratio of the new coin text to the old coin amount. The caller
     * must set coinValue's text first and update coinNumberValue only afterwards, or the ratio
     * would come out as 1. The coin row itself is not scaled here.
     */
    private fun coinMultiValues(oldValue: Int){
        // An empty coin text gives a ratio of 1.0. Otherwise the ratio is new / old in Double, so
        // coin 2 to 6 gives 3.0 and coin 4 to 2 gives 0.5.
        val multiplyIndex: Double = if (coinValue.text.toString() != ""){
            coinValue.text.toString().toDouble() / oldValue.toDouble() }
        else {1.0}
        println("multiplying index: $multiplyIndex")
        // Rows change only for a positive ratio. Each new amount is truncated toward zero, so coin
        // 3 to 2 turns a pair paying 1 into 0, and clearEmpty would then hide that row.
        if (multiplyIndex > 0){
            // Both the text and the copy are computed from the old copy, so the text must be set
            // before the copy is overwritten. For example, full house 9 with ratio 5.0 shows 45
            // and stores 45.
            onePairValue.text = (onePairNumberValue * multiplyIndex).toInt().toString()
            onePairNumberValue = (onePairNumberValue * multiplyIndex).toInt()
            twoPairValue.text = (twoPairNumberValue * multiplyIndex).toInt().toString()
            twoPairNumberValue = (twoPairNumberValue * multiplyIndex).toInt()
            threeSomeValue.text = (threeSomeNumberValue * multiplyIndex).toInt().toString()
            threeSomeNumberValue = (threeSomeNumberValue * multiplyIndex).toInt()
            streetValue.text = (streetNumberValue * multiplyIndex).toInt().toString()
            streetNumberValue = (streetNumberValue * multiplyIndex).toInt()
            flushValue.text = (flushNumberValue * multiplyIndex).toInt().toString()
            flushNumberValue = (flushNumberValue * multiplyIndex).toInt()
            noneValue.text = (noneNumberValue * multiplyIndex).toInt().toString()
            noneNumberValue = (noneNumberValue * multiplyIndex).toInt()
            fullHouseValue.text = (fullHouseNumberValue * multiplyIndex).toInt().toString()
            fullHouseNumberValue = (fullHouseNumberValue * multiplyIndex).toInt()
            fourSomeValue.text = (fourSomeNumberValue * multiplyIndex).toInt().toString()
            fourSomeNumberValue = (fourSomeNumberValue * multiplyIndex).toInt()
            fiveSomeValue.text = (fiveSomeNumberValue * multiplyIndex).toInt().toString()
            fiveSomeNumberValue = (fiveSomeNumberValue * multiplyIndex).toInt()
            commonPokerValue.text = (commonPokerNumberValue * multiplyIndex).toInt().toString()
            commonPokerNumberValue = (commonPokerNumberValue * multiplyIndex).toInt()
            kingsPokerValue.text = (kingsPokerNumberValue * multiplyIndex).toInt().toString()
            kingsPokerNumberValue = (kingsPokerNumberValue * multiplyIndex).toInt()
        }
    }

    /**
     * Copies a manually edited button's text into its Int field, matching by view identity.
     * coinValue has no branch, because popupSetAmount tracks the coin through coinNumberValue
     * instead.
     */
    private fun giveValuesToNumber(buttonValue: Button){
        when (buttonValue){
            onePairValue -> {onePairNumberValue = onePairValue.text.toString().toInt()}
            twoPairValue -> {twoPairNumberValue = twoPairValue.text.toString().toInt()}
            threeSomeValue -> {threeSomeNumberValue = threeSomeValue.text.toString().toInt()}
            streetValue -> {streetNumberValue = streetValue.text.toString().toInt()}
            flushValue -> {flushNumberValue = flushValue.text.toString().toInt()}
            noneValue -> {noneNumberValue = noneValue.text.toString().toInt()}
            fullHouseValue -> {fullHouseNumberValue = fullHouseValue.text.toString().toInt()}
            fourSomeValue -> {fourSomeNumberValue = fourSomeValue.text.toString().toInt()}
            fiveSomeValue -> {fiveSomeNumberValue = fiveSomeValue.text.toString().toInt()}
            commonPokerValue -> {commonPokerNumberValue = commonPokerValue.text.toString().toInt()}
            kingsPokerValue -> {kingsPokerNumberValue = kingsPokerValue.text.toString().toInt()}
        }
    }

    /**
     * Hides every row whose value button shows exactly "0" and shows all other rows again, so
     * calling it after any change reflects the current amounts. The coin row is never hidden.
     */
    fun clearEmpty(){
        if (onePairValue.text == "0") {
            onePairLayout.visibility = View.GONE
        } else {
            onePairLayout.visibility = View.VISIBLE
        }
        if (twoPairValue.text == "0") {
            twoPairLayout.visibility = View.GONE
        } else {
            twoPairLayout.visibility = View.VISIBLE
        }
        if (threeSomeValue.text == "0") {
            threeSomeLayout.visibility = View.GONE
        } else {
            threeSomeLayout.visibility = View.VISIBLE
        }
        if (streetValue.text == "0") {
            streetLayout.visibility = View.GONE
        } else {
            streetLayout.visibility = View.VISIBLE
        }
        if (flushValue.text == "0") {
            flushLayout.visibility = View.GONE
        } else {
            flushLayout.visibility = View.VISIBLE
        }
        if (noneValue.text == "0") {
            noneLayout.visibility = View.GONE
        } else {
            noneLayout.visibility = View.VISIBLE
        }
        if (fullHouseValue.text == "0") {
            fullHouseLayout.visibility = View.GONE
        } else {
            fullHouseLayout.visibility = View.VISIBLE
        }
        if (fourSomeValue.text == "0") {
            fourSomeLayout.visibility = View.GONE
        } else {
            fourSomeLayout.visibility = View.VISIBLE
        }
        if (fiveSomeValue.text == "0") {
            fiveSomeLayout.visibility = View.GONE
        } else {
            fiveSomeLayout.visibility = View.VISIBLE
        }
        if (commonPokerValue.text == "0") {
            commonPokerLayout.visibility = View.GONE
        } else {
            commonPokerLayout.visibility = View.VISIBLE
        }
        if (kingsPokerValue.text == "0") {
            kingsPokerLayout.visibility = View.GONE
        } else {
            kingsPokerLayout.visibility = View.VISIBLE
        }
    }


    // The popup
    private lateinit var popupWindow: PopupWindow

    // For the popup with pair nominal values
    private lateinit var changePairLayout: LinearLayout
    /**
     * Views of the pair-rank stepper inside the popup. They are looked up again each time a popup
     * opens.
     */
    private lateinit var changePairValueText: EditText
    private lateinit var lessPairButton: Button
    private lateinit var morePairButton: Button

    // Popup components
    private lateinit var changeLayoutText: TextView
    /**
     * These fields are reassigned on every popup opening, and the button listeners below read the
     * fields rather than locals. Only the most recently opened popup's views are therefore acted
     * on.
     */
    private lateinit var changeValueText: EditText
    private lateinit var lessButton: Button
    private lateinit var moreButton: Button
    private lateinit var okButton: Button


    /**
     * Builds and shows a new focusable popup for one row. It prepares the optional pair-rank
     * stepper and the amount stepper, and wires OK to popupSetAmount with the row's button and
     * label. The popup stays open until OK calls dismiss or the PopupWindow closes it on its own.
     */
    private fun changeValuePopUpWindow(buttonValue: Button, valueName: TextView, amount: Int, context: Context){

        val inflater = LayoutInflater.from(context)
        // With a null root, the popup view gets no parent layout params and is sized by the
        // WRAP_CONTENT values passed to PopupWindow.
        val popupView = inflater.inflate(R.layout.layout_price, null)

// Create the popup window with width and height of wrap_content
        popupWindow = PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true)

// Display popup horizontally centered, shifted upwards
        popupWindow.showAtLocation(coinLayout, Gravity.CENTER_HORIZONTAL, 0, -200)

        // Choosing look layout and actions
        var realOnePair = false
        // Popup views are looked up in popupView, not in this layout, because the popup is a
        // separate inflated tree.
        changePairLayout = popupView.findViewById(R.id.one_pair_setup)
        lessPairButton = popupView.findViewById(R.id.less_pair_button)
        morePairButton = popupView.findViewById(R.id.more_pair_button)
        changePairValueText = popupView.findViewById(R.id.change_pair_layout_value_button)

        // The rank field is filled even when the stepper is hidden. popupSetAmount reads it only
        // for a one-pair row.
        changePairValueText.setText(readPairLook(minPairValue))

        // A row counts as one pair when its label begins with the one_pair text. That happens only
        // for labels built by the JOB, BP and JP setters, and after a pair change in
        // popupSetAmount. The length check keeps substring from throwing on a shorter label.
        if (valueName.text.toString().length >= context.getText(R.string.one_pair).length
            && valueName.text.toString().substring(0,context.getText(R.string.one_pair).length) == context.getText(R.string.one_pair)){
            realOnePair = true
            changePairLayout.visibility = View.VISIBLE
            // Steps the rank down, but not below 2. Text naming no rank reads as 0, which this
            // button rewrites as "ERROR".
            lessPairButton.setOnClickListener {
                val pairValueInt: Int =
                    readPairNumber(changePairValueText.text.toString())
                val resultPairValueInt: Int =
                    if (pairValueInt > 2) pairValueInt - 1
                    else pairValueInt
                changePairValueText.setText(readPairLook(resultPairValueInt))
            }
            // Steps the rank up, but not above 14 (Aces). For example, "10,10" becomes "Jacks" and
            // "Aces" stays "Aces".
            morePairButton.setOnClickListener {
                val pairValueInt: Int =
                    readPairNumber(changePairValueText.text.toString())
                val resultPairValueInt: Int =
                    if (pairValueInt < 14) pairValueInt + 1
                    else pairValueInt
                changePairValueText.setText(readPairLook(resultPairValueInt))
            }
        } else {
            realOnePair = false
            changePairLayout.visibility = View.GONE
        }

        // General setting
        changeValueText = popupView.findViewById(R.id.change_layout_value_button)
        changeLayoutText = popupView.findViewById(R.id.change_layout_text)
        lessButton = popupView.findViewById(R.id.less_button)
        moreButton = popupView.findViewById(R.id.more_button)
        okButton = popupView.findViewById(R.id.ok_change_button)

        // The amount field starts from the value parsed from the tapped button. The title copies
        // the row's label, including a rank line if it has one.
        changeValueText.setText(amount.toString())
        changeLayoutText.text = valueName.text.toString()
        lessButton.setOnClickListener {
            // The amount stepped here stays within minAmount..maxAmount, which is 1..1,000,000.
            // Text that is no number is left as it is.
            var price: Int = changeValueText.text.toString().toIntOrNull() ?: return@setOnClickListener
            if (price > minAmount) price -= 1
            changeValueText.setText(price.toString())
        }
        moreButton.setOnClickListener {
            var price: Int = changeValueText.text.toString().toIntOrNull() ?: return@setOnClickListener
            if (price < maxAmount) price += 1
            changeValueText.setText(price.toString())
        }
        // realOnePair is fixed before this listener can fire, so OK knows whether to read the rank
        // field.
        okButton.setOnClickListener {
            popupSetAmount(buttonValue, realOnePair, valueName, context)
        }

        // Touches on the popup view are consumed here
        popupView.setOnTouchListener(ConsumeTouchListener)

    }

    /**
     * Applies the popup's rank and amount to the row, then always dismisses the popup. If the
     * amount text does not parse, the button, its Int copy and the coin stay unchanged and only an
     * error is logged.
     */
    private fun popupSetAmount(buttonValue: Button, onePair: Boolean, valueName: TextView, context: Context) {
        if (onePair && readPairNumber(changePairValueText.text.toString()) != 0) {
            // The pair rank is stored as soon as OK is pressed, even when the amount text below
            // does not parse. Text that names no rank leaves it unchanged.
            minPairValue = readPairNumber(changePairValueText.text.toString())
            valueName.text = "${context.getText(R.string.one_pair)}\n${readPairLook(minPairValue)}+"
        }
        // Parsing is attempted only to learn whether the text is a valid Int. An empty text or a
        // value beyond Int range also ends up false.
        val updateValue: Boolean = try {
            changeValueText.text.toString().toInt()
            true
        } catch (e: NumberFormatException) {
            Log.e("POPUPSETAMOUNT", "Number format exception, not number")
            false
        }
        // Clamps the amount into 1..1,000,000 by rewriting the field. For example, 0 becomes 1 and
        // 2,000,000 becomes 1,000,000, so the later toInt calls see a value in range.
        if (updateValue && changeValueText.text.toString() != "") {
            if (changeValueText.text.toString().toInt() < minAmount) {
                changeValueText.setText(minAmount.toString())
            } else if (changeValueText.text.toString().toInt() >= maxAmount){
                changeValueText.setText(maxAmount.toString())
            }
        }
        if (updateValue) {
            buttonValue.text = changeValueText.text.toString()
            // For the coin, rows are rescaled from the old coin before coinNumberValue takes the
            // new one. For example, old coin 1 and new coin 5 scale every row by 5.0.
            if (buttonValue == coinValue) {
                coinMultiValues(coinNumberValue)
                coinNumberValue = changeValueText.text.toString().toInt()
            } else giveValuesToNumber(buttonValue)
        }
        // Dismissing here closes only the popup stored in the field, which is the one whose OK
        // button was pressed.
        popupWindow.dismiss()
    }

    /**
     * Inverse of readPairLook for ranks 2 to 14. Any other text, including "ERROR", gives 0, which
     * callers treat as no rank.
     */
    private fun readPairNumber(pairLook: String): Int{
        return when(pairLook){
            "2,2" -> 2
            "3,3" -> 3
            "4,4" -> 4
            "5,5" -> 5
            "6,6" -> 6
            "7,7" -> 7
            "8,8" -> 8
            "9,9" -> 9
            "10,10" -> 10
            "Jacks" -> 11
            "Queens" -> 12
            "Kings" -> 13
            "Aces" -> 14
            else -> 0
        }
    }

    /**
     * Maps a rank number to the text shown in labels and the rank field: 2 to 10 as a doubled
     * number such as "7,7", 11 to 14 as "Jacks" through "Aces", and anything else as "ERROR".
     */
    private fun readPairLook(number: Int): String{
        return when (number) {
            2 -> "2,2"
            3 -> "3,3"
            4 -> "4,4"
            5 -> "5,5"
            6 -> "6,6"
            7 -> "7,7"
            8 -> "8,8"
            9 -> "9,9"
            10 -> "10,10"
            11 -> "Jacks"
            12 -> "Queens"
            13 -> "Kings"
            14 -> "Aces"
            else -> "ERROR"
        }
    }
}
