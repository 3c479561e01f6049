/*
 * Shows one saved video poker game. The game is loaded by id through GameDetailViewModel, while
 * the hand being typed lives in the shared ValueCounter object, which onCreate fills from the
 * saved Bundle and onDestroy resets. onStart routes the card keyboard into a field with the system
 * keyboard suppressed, watched by CardTypeWatcher, which calls back into updateHand, expectedText,
 * clickNext and jokerHandling. Each game the LiveData observer delivers triggers updateUI, which
 * redraws title, payout table, logo and hand from ValueCounter. onStop saves the title and game,
 * and the menu opens info, contact and delete popups; deleting removes the game and pops the back
 * stack.
 */
package com.android.videopokercalculator

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.android.videopokercalculator.BonusPokerManager.numberHandLayoutBP
import com.android.videopokercalculator.BonusPokerManager.numberHandValueBP
import com.android.videopokercalculator.DeucesWildManager.numberHandLayoutDW
import com.android.videopokercalculator.DeucesWildManager.numberHandValueDW
import com.android.videopokercalculator.JackOrBetterManager.numberHandLayoutJOB
import com.android.videopokercalculator.JackOrBetterManager.numberHandValueJOB
import com.android.videopokercalculator.JokerPokerManager.numberHandLayoutJP
import com.android.videopokercalculator.JokerPokerManager.numberHandValueJP
import com.android.videopokercalculator.ValueCounter.bestCardsPositionList
import com.android.videopokercalculator.ValueCounter.bestExpValue
import com.android.videopokercalculator.ValueCounter.bpGames
import com.android.videopokercalculator.ValueCounter.dwGames
import com.android.videopokercalculator.ValueCounter.handCardShownToIntSave
import com.android.videopokercalculator.ValueCounter.handOfCards
import com.android.videopokercalculator.ValueCounter.intSaveToHandCardShown
import com.android.videopokercalculator.ValueCounter.jobGames
import com.android.videopokercalculator.ValueCounter.jpGames
import com.android.videopokercalculator.ValueCounter.saveWhenDelete
import com.android.videopokercalculator.ValueCounter.technicalHandShow
import com.android.videopokercalculator.ValueCounter.typedNumber
import com.android.videopokercalculator.ValueCounter.typedShape

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import java.util.UUID

/**
 * Bundle keys: onSaveInstanceState writes each value under these names and onCreate reads them
 * back. ARG_GAME_ID is the exception, since newInstance puts it in the arguments.
 */
const private val HAND_OF_CARDS = "handOfCards"
const private val TYPED_NUMBER = "typedNumber"
const private val TYPED_SHAPE = "typedShape"
const private val ARG_GAME_ID = "game_id"
const private val TECHNICAL_KEY_SHOW = "techKeyShow"
const private val EXPECTED_VALUE = "expectedValue"
const private val BEST_CARD_POSITION = "bestCardPosition"

class GameFragment : Fragment() {

    /**
     * Starts as a blank Game in onCreate. It is replaced by each game the view model delivers and
     * by the payout checks in CardTypeWatcher, and onStop saves whatever it holds.
     */
    lateinit var game: Game
    private lateinit var titleField: EditText
    /**
     * payoutTable, hand, cardArrangementTextView and gameOutcomeTextView are public because
     * CardTypeWatcher reads and updates them.
     */
    lateinit var payoutTable: PayoutTable
    lateinit var hand: HandShow
    private lateinit var cardChosenField: EditText
    private lateinit var keyboard: CardKeyboard
    lateinit var cardArrangementTextView: TextView
    lateinit var gameOutcomeTextView: TextView
    private lateinit var toolbarGame: Toolbar
    private lateinit var okInfoButton: Button
    private lateinit var okContactButton: Button
    private lateinit var infoPopupWindow: PopupWindow
    private lateinit var contactPopupWindow: PopupWindow
    private lateinit var deletePopupWindow: PopupWindow
    private lateinit var imageView1: ImageView
    private lateinit var imageView2: ImageView
    private lateinit var imageView3: ImageView
    private lateinit var imageView41: ImageView
    private lateinit var imageView42: ImageView
    private lateinit var yesDeleteButton: Button
    private lateinit var noDeleteButton: Button
    private lateinit var mAdView: AdView

    // Variables global:
    var clicked = false
    var bestExpectedOutcome = 0.0                                                  // current best bet
    var allPossibilities: MutableList<Double> = mutableListOf()                          // a list of the expected values resulted by each one of the bets
    var bestPossibleCards: List<Int> = mutableListOf()                            // the list of cards that should be fixed in order to obtain the best expected value
    /**
     * Number of cards in a full hand. Reaching it makes the watcher and updateUI name the hand,
     * and makes the watcher start counting.
     */
    var maxHand: Int = 5

    /**
     * Lazily initialize [GameDetailViewModel].
     */
    private val gameDetailViewModel: GameDetailViewModel by lazy {
        // Created on first access, which is the loadGame call in onCreate, and kept by the
        // provider for this fragment across configuration changes.
        ViewModelProviders.of(this).get(GameDetailViewModel::class.java)
    }

    companion object {
        /**
         * The id goes into the arguments Bundle under ARG_GAME_ID, the key onCreate reads back.
         */
        fun newInstance(gameId: UUID): GameFragment {
            val args = Bundle().apply {
                putSerializable(ARG_GAME_ID, gameId)
            }
            return GameFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Gives the lateinit game a value before the stored game arrives, so code reading it
        // earlier does not throw.
        game = Game()
        // The cast throws if ARG_GAME_ID is absent, so this fragment must be created through
        // newInstance, which stores the id under that key.
        val gameId: UUID = arguments?.getSerializable(ARG_GAME_ID) as UUID
        // Only starts loading; the result arrives through gameLiveData, which onViewCreated
        // observes.
        gameDetailViewModel.loadGame(gameId)
        // With no saved state, every value falls back to its empty form: best value 0.0,
        // typedNumber 100 and typedShape "E", the pair that means no part of a card has been
        // typed.
        bestExpValue = savedInstanceState?.getDouble(EXPECTED_VALUE, 0.0) ?: 0.0
        typedNumber = savedInstanceState?.getInt(TYPED_NUMBER, 100) ?: 100
        typedShape = savedInstanceState?.getString(TYPED_SHAPE, "E") ?: "E"
        // shared fallback when nothing was saved:
        val defaultList = mutableListOf<Int>()
        // The saved position list is restored as stored. Both hands are rebuilt from their integer
        // form by intSaveToHandCardShown, the reverse of the handCardShownToIntSave step in
        // onSaveInstanceState.
        bestCardsPositionList = savedInstanceState?.getIntegerArrayList(BEST_CARD_POSITION) ?: defaultList
        println("Loaded bestCard: $bestCardsPositionList")
        handOfCards = (intSaveToHandCardShown(savedInstanceState?.getIntegerArrayList(HAND_OF_CARDS) ?: defaultList))
        println("Loaded handCards: $handOfCards")
        technicalHandShow = (intSaveToHandCardShown(savedInstanceState?.getIntegerArrayList(TECHNICAL_KEY_SHOW) ?: defaultList))
        println("Loaded technicalHand: $technicalHandShow")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_game, container, false)
        // Ads are set up and the banner is requested each time the view is created.
        MobileAds.initialize(context, AdsInitializationListener)
        mAdView = view.findViewById(R.id.adView_gameFragment)
        mAdView.loadAd(AdRequest.Builder().build())
        //inflating the view:
        toolbarGame = view.findViewById(R.id.toolbar_game)
        (activity as AppCompatActivity).setSupportActionBar(toolbarGame)
        // deleting of name in Action bar:
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        // All views are looked up here, before onStart and updateUI use them.
        cardChosenField = view.findViewById(R.id.card_chosen)
        keyboard = view.findViewById(R.id.card_keyboard)
        hand = view.findViewById(R.id.show_card)
        payoutTable = view.findViewById(R.id.payout_table)
        titleField  = view.findViewById(R.id.game_title)
        cardArrangementTextView  = view.findViewById(R.id.game_value_text)
        gameOutcomeTextView  = view.findViewById(R.id.game_outcome_text)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view's lifecycle, so updates stop once the view is destroyed. A null game
        // is skipped, and each non-null one replaces game and redraws the screen.
        gameDetailViewModel.gameLiveData.observe(
            viewLifecycleOwner,
            Observer { game ->
                game?.let {
                    this.game = game
                    updateUI()
                }
            })
    }

    override fun onStart() {
        super.onStart()
        //suppressing aka hiding the system keyboard from popping up:
        cardChosenField.setRawInputType(InputType.TYPE_CLASS_TEXT)
        cardChosenField.setTextIsSelectable(true)
        cardChosenField.showSoftInputOnFocus = false
        // Any leftover text in the card field is cleared each time the fragment starts.
        cardChosenField.setText("")
        // set the listener for the main text field
        cardChosenField.addTextChangedListener(CardTypeWatcher(this))
        // set InputConnection from the card keyboard to the card field so the
        // keys typed on the card keyboard will go to the card field
        val ic: InputConnection = cardChosenField.onCreateInputConnection(EditorInfo())
        // The keyboard writes through an input connection created from the field, so its keys land
        // in cardChosenField and reach CardTypeWatcher like typed text.
        keyboard.setInputConnection(ic)
    }

    override fun onResume() {
        super.onResume()
        // The screen is held in portrait while this fragment is resumed and follows the sensor
        // again after onPause.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onPause() {
        super.onPause()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }

    @Synchronized
    fun clickNext() {
        // Clears the guard that CardTypeWatcher sets at the start of onTextChanged. Like
        // updateHand and expectedText, it is synchronized on this fragment.
        clicked = false
    }

    @Synchronized
    fun updateHand(hand: HandShow, chooseFun: Int, listCardShown: List<CardShown>, listInt: List<Int>) {
        when(chooseFun) {
            0 -> context?.let { hand.showCards(listCardShown, game, it) }
            1 -> hand.bestExpCards(listInt)
            2 -> hand.clearCards()
        }
    }

    @Synchronized
    fun expectedText(chooseFun: Int, textView: TextView, expValue: Double) {
        when(chooseFun) {
            0 -> textView.text = getText(R.string.expected_value_text)
            1 -> textView.text = getText(R.string.counting_1)
            2 -> {
                textView.text = getString(R.string.best_exp_value_text) + String.format("%.4f", expValue)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The title field is copied into the game before saving, so a renamed title is stored
        // whenever the fragment stops.
        game.title = titleField.text.toString()
        gameDetailViewModel.saveGame(game)
        println("saving Game")
    }

    /**
     * ValueCounter outlives this fragment, so its hand state is emptied here for the next game. A
     * Bundle written earlier by onSaveInstanceState still brings that state back in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        // reset all variables for the next game session:
        technicalHandShow.clear()
        handOfCards.clear()
        bestCardsPositionList.clear()
        typedNumber = 100
        typedShape = "E"
        bestExpValue = 0.0
    }

    /**
     * putIntegerArrayList needs an ArrayList, so each list is copied into one.
     */
    private fun <T> List<T>.toArrayList(): ArrayList<T> {
        return ArrayList(this)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putIntegerArrayList(BEST_CARD_POSITION, bestCardsPositionList.toArrayList())
        // Both hands are stored in integer form. The typed parts are saved as well, so a
        // half-typed card survives and is restored in onCreate.
        savedInstanceState.putIntegerArrayList(TECHNICAL_KEY_SHOW, handCardShownToIntSave(technicalHandShow).toArrayList())
        savedInstanceState.putIntegerArrayList(HAND_OF_CARDS, handCardShownToIntSave(handOfCards).toArrayList())
        savedInstanceState.putDouble(EXPECTED_VALUE, bestExpValue)
        savedInstanceState.putInt(TYPED_NUMBER, typedNumber)
        savedInstanceState.putString(TYPED_SHAPE, typedShape)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_game, menu)
    }

    /**
     * Each handled item opens its popup and returns true; any other item goes to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.info_game -> {
                infoPopUpWindowShow()
                true
            }
            R.id.delete_game -> {
                deletePopUpWindowShow()
                true
            }
            R.id.contact_game -> {
                contactPopUpWindowShow()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    /**
     * Redraws everything from the loaded game and ValueCounter, and runs for every game the
     * observer delivers.
     */
    private fun updateUI() {
        titleField.setText(game.title)
        // Amounts are set only when a context is present; clearEmpty then runs on the table in
        // every case.
        context?.let { payoutTable.startSetAmount(game, it) }
        payoutTable.clearEmpty()
        val jobGametype = getString(R.string.game_type_JOP)
        val bpGametype = getString(R.string.game_type_BP)
        val dwGametype = getString(R.string.game_type_DW)
        val jpGametype = getString(R.string.game_type_JP)
        // A game type matching none of the four strings keeps the current logo.
        when (game.gameType) {
            jobGametype -> toolbarGame.setLogo(R.drawable.joblogo_small)
            bpGametype -> toolbarGame.setLogo(R.drawable.bplogo_small)
            dwGametype -> toolbarGame.setLogo(R.drawable.dwlogo_small)
            jpGametype -> toolbarGame.setLogo(R.drawable.jplogo_small)
        }
        cardArrangementTextView.text = getString(R.string.no_arrangement)
        // Show hand name:
        if (handOfCards.size == maxHand) {
            val handName = context?.let{ it ->
                when(game.gameType) {
                    jobGametype -> numberHandLayoutJOB(ValueCounter.handCardShownToHandNumber(handOfCards), it, game.smallestWinningNumber) +
                            ": " + numberHandValueJOB(ValueCounter.handCardShownToHandNumber(handOfCards), game)
                    bpGametype -> numberHandLayoutBP(ValueCounter.handCardShownToHandNumber(handOfCards), it) +
                            ": " + numberHandValueBP(ValueCounter.handCardShownToHandNumber(handOfCards), game)
                    dwGametype -> numberHandLayoutDW(ValueCounter.handCardShownToHandNumber(handOfCards), it) +
                            ": " + numberHandValueDW(ValueCounter.handCardShownToHandNumber(handOfCards), game)
                    jpGametype -> numberHandLayoutJP(ValueCounter.handCardShownToHandNumber(handOfCards), it, game) +
                            ": " + numberHandValueJP(ValueCounter.handCardShownToHandNumber(handOfCards), game)
                    else -> "Error: unknown game type!"
                }
            }
            cardArrangementTextView.text = handName
        }
        // technicalHandShow is drawn first because it can hold a pending half-typed card. With a
        // full hand, the committed hand is drawn over it, the best positions are marked and the
        // stored best value is shown.
        updateHand(hand, chooseFun = 0, technicalHandShow, bestCardsPositionList)
        if (handOfCards.size == maxHand) {
            updateHand(hand, chooseFun = 0, handOfCards, bestCardsPositionList)
            println("BestCardPositionList onStart: $bestCardsPositionList")
            println("HandOfCards on Start: $handOfCards")
            updateHand(hand, chooseFun = 1, handOfCards, bestCardsPositionList)
            expectedText(2, gameOutcomeTextView, bestExpValue)
        }
    }

    private fun infoPopUpWindowShow() {
        // Each popup inflates a fresh layout and is created focusable, so it takes touches until
        // dismissed. This one fills the screen and loads its help images.
        val popView = LayoutInflater.from(context).inflate(R.layout.game_instruction, null)
        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.MATCH_PARENT
        // Create a new popup window:
        infoPopupWindow = PopupWindow(popView, width, height, true)
        infoPopupWindow.showAtLocation(titleField, Gravity.CENTER_HORIZONTAL, 0, 0)
        // image views:
        imageView1 = popView.findViewById(R.id.image_view_1)
        imageView1.setImageResource(R.drawable.title_payout_table)
        imageView2 = popView.findViewById(R.id.image_view_2)
        imageView2.setImageResource(R.drawable.card_keyboard)
        imageView3 = popView.findViewById(R.id.image_view_3)
        imageView3.setImageResource(R.drawable.wait_for_it)
        imageView41 = popView.findViewById(R.id.image_view_4_1)
        imageView41.setImageResource(R.drawable.show_ev)
        imageView42 = popView.findViewById(R.id.image_view_4_2)
        imageView42.setImageResource(R.drawable.show_best_ev)

        // button
        okInfoButton = popView.findViewById<Button>(R.id.ok_info_button)
        okInfoButton.setOnClickListener {
            infoPopupWindow.dismiss()
        }
    }

    private fun contactPopUpWindowShow() {
        val popView = LayoutInflater.from(context).inflate(R.layout.game_contact, null)
        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.WRAP_CONTENT
        // Create a new popup window
        contactPopupWindow = PopupWindow(popView, width, height, true)
        // Centred horizontally and raised by 200 pixels from the gravity position.
        contactPopupWindow.showAtLocation(titleField, Gravity.CENTER_HORIZONTAL, 0, -200)
        // dismiss the popup window when touched
        okContactButton = popView.findViewById(R.id.ok_contact_button)
        okContactButton.setOnClickListener {
            contactPopupWindow.dismiss()
        }
    }

    private fun deletePopUpWindowShow() {
        val popView = LayoutInflater.from(context).inflate(R.layout.delete_game, null)

        val width = LinearLayout.LayoutParams.WRAP_CONTENT
        val height = LinearLayout.LayoutParams.WRAP_CONTENT

        // Create a new popup window
        deletePopupWindow = PopupWindow(popView, width, height, true)
        deletePopupWindow.showAtLocation(titleField, Gravity.CENTER_HORIZONTAL, 0, -200)

        // dismiss the popup window when touched
        yesDeleteButton = popView.findViewById(R.id.yes_delete_button)
        noDeleteButton = popView.findViewById(R.id.no_delete_button)
        // Confirming lowers this game type's counter, which numbers new titles in
        // GameListFragment. It also sets saveWhenDelete, so the list screen saves the lowered
        // counts instead of loading stored ones. The game is then deleted and this screen popped.
        yesDeleteButton.setOnClickListener {
            when (game.gameType) {
                getString(R.string.game_type_JOP) -> jobGames -= 1
                getString(R.string.game_type_BP) -> bpGames -= 1
                getString(R.string.game_type_DW) -> dwGames -= 1
                getString(R.string.game_type_JP) -> jpGames -= 1
            }
            saveWhenDelete = true
            gameDetailViewModel.deleteGame(game)
            deletePopupWindow.dismiss()
            fragmentManager?.popBackStackImmediate()
        }
        noDeleteButton.setOnClickListener {
            deletePopupWindow.dismiss()
        }
    }

    /**
     * Only Joker Poker accepts the joker. typedNumber 15 with typedShape "X" is a complete card
     * from a single key, so the watcher adds it at once if the hand has room. In other games a
     * toast is shown and the typed parts stay unchanged.
     */
    internal fun jokerHandling() {
        if (game.gameType == getString(R.string.game_type_JP)) {
            typedNumber = 15
            typedShape = "X"

        }
        else Toast.makeText(context,"There is no Joker in this game. Try Joker Poker!", Toast.LENGTH_SHORT).show()
    }
}
