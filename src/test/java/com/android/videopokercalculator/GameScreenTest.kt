/*
 * Robolectric tests of the game screen's card keyboard and evaluation. Cards are typed as a rank
 * followed by a suit. Duplicate cards are refused, and so is the joker in games without one. A
 * completed five-card hand is named and its payout shown, then a background evaluation finds the
 * best cards to hold. Its value and the ok and no marks must reach the screen, must use a pay
 * table edited in the popup, and must still show after the activity is recreated.
 */
package com.android.videopokercalculator

import android.view.View
import android.widget.Button
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GameScreenTest {

    @Before
    fun setUp() = AppTestSupport.resetStatics()

    private fun open(title: String) =
        AppTestSupport.openGame(AppTestSupport.startApp().get(), title).requireView()

    /**
     * Resource ids of the marks drawn in each card's lower right corner, in hand order, so a best
     * hold reads like ok, ok, no, no, no.
     */
    private fun marks(view: View) = listOf(R.id.lower1_right_corner, R.id.lower2_right_corner,
        R.id.lower3_right_corner, R.id.lower4_right_corner, R.id.lower5_right_corner).map {
        shadowOf(view.findViewById<ImageView>(it).drawable).createdFromResId
    }

    private val ok = R.drawable.okmark
    private val no = R.drawable.nomark

    @Test
    fun keyboardTypesCardsIntoTheHand() {
        val view = open("Jacks or Better")
        AppTestSupport.type(view, "10")
        // A rank typed on its own waits in technicalHandShow with suit N and already shows the
        // first card. It joins handOfCards only once a suit is typed.
        assertEquals(listOf(CardShown(0, 10, "N")), ValueCounter.technicalHandShow)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.card1).visibility)
        AppTestSupport.type(view, "H")
        assertEquals(listOf(CardShown(0, 10, "H")), ValueCounter.handOfCards)
        AppTestSupport.type(view, "10 H")
        assertEquals("There cannot be two identical cards.", ShadowToast.getTextOfLatestToast())
        assertEquals(1, ValueCounter.handOfCards.size)
        AppTestSupport.type(view, "X")
        assertEquals("There is no Joker in this game. Try Joker Poker!", ShadowToast.getTextOfLatestToast())
        // The rank 10 from the refused duplicate is still pending after the refused joker, so S
        // completes a second 10 in position 1.
        AppTestSupport.type(view, "S")
        assertEquals(listOf(CardShown(0, 10, "H"), CardShown(1, 10, "S")), ValueCounter.handOfCards)
        AppTestSupport.type(view, "DEL")
        assertEquals(listOf(CardShown(0, 10, "H")), ValueCounter.handOfCards)
        // ENTER empties the whole hand rather than only its last card, and hides the card views.
        AppTestSupport.type(view, "ENTER")
        assertTrue(ValueCounter.handOfCards.isEmpty())
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.card1).visibility)
    }

    @Test
    fun jokerKeyTypesTheJokerInJokerPoker() {
        val view = open("Joker Poker")
        AppTestSupport.type(view, "X")
        // In Joker Poker the joker enters the hand directly as rank 15 with suit X, without
        // waiting for a suit key.
        assertEquals(listOf(CardShown(0, 15, "X")), ValueCounter.handOfCards)
    }

    @Test
    fun fiveCardsGetTheirNameThenTheBestHold() {
        val view = open("Jacks or Better")
        // Four hearts from 10 to King plus the 2 of clubs. The fifth card completes the hand,
        // which is named at once and starts the evaluation.
        AppTestSupport.type(view, "10 H J H Q H K H 2 C")
        assertEquals("No arrangement: 0", AppTestSupport.text(view, R.id.game_value_text))
        // A key pressed while that evaluation is still running only shows the wait toast.
        AppTestSupport.type(view, "S")
        assertEquals("Wait, computing…", ShadowToast.getTextOfLatestToast())
        AppTestSupport.waitForEvaluation(view)
        val best = AppTestSupport.text(view, R.id.game_outcome_text).substringAfter(": ")
        // The outcome text may use a decimal comma, so it is normalized before parsing. Holding
        // the four hearts must be worth more than 1.
        assertTrue(best, best.replace(',', '.').toDouble() > 1.0)
        // The best hold keeps the four suited high cards and throws away the 2 of clubs.
        assertEquals(listOf(ok, ok, ok, ok, no), marks(view))
    }

    @Test
    fun editedPayTableIsWhatTheNextHandPays() {
        val main = AppTestSupport.startApp().get()
        val view = AppTestSupport.openGame(main, "Jacks or Better").requireView()
        // Tapping the two-pairs payout opens its edit popup. Pressing more and then ok sets that
        // payout to 3.
        view.findViewById<Button>(R.id.two_pairs_value).performClick()
        val popup = AppTestSupport.latestPopup().contentView
        popup.findViewById<Button>(R.id.more_button).performClick()
        popup.findViewById<Button>(R.id.ok_change_button).performClick()
        assertEquals("3", AppTestSupport.text(view, R.id.two_pairs_value))
        AppTestSupport.type(view, "3 H 3 S 9 D 9 C K H")
        // The named hand is paid with the edited value of 3 straight away.
        assertEquals("Two pairs: 3", AppTestSupport.text(view, R.id.game_value_text))
        AppTestSupport.waitForEvaluation(view)

        main.supportFragmentManager.popBackStackImmediate()
        AppTestSupport.waitForFirstGames(main)
        // Reopening the game from the list loads it again, so a 3 here shows that the edit was
        // saved.
        val reopened = AppTestSupport.openGame(main, "Jacks or Better").requireView()
        assertEquals("3", AppTestSupport.text(reopened, R.id.two_pairs_value))
    }

    @Test
    fun recreatedScreenKeepsHandAndBestHold() {
        val controller = AppTestSupport.startApp()
        var view = AppTestSupport.openGame(controller.get(), "Jacks or Better").requireView()
        AppTestSupport.type(view, "A S A H 7 D 4 C 9 S")
        AppTestSupport.waitForEvaluation(view)
        val best = AppTestSupport.text(view, R.id.game_outcome_text)
        // A copy is kept, because handOfCards is the shared live list that is compared after
        // recreation.
        val hand = ValueCounter.handOfCards.toList()
        assertEquals(listOf(ok, ok, no, no, no), marks(view))

        // Recreation destroys and rebuilds the activity and its fragments. The hand, its name, the
        // best value and the marks must all come back afterwards.
        controller.recreate()
        view = AppTestSupport.gameScreen(controller.get(), "Jacks or Better").requireView()
        assertEquals(hand, ValueCounter.handOfCards)
        assertEquals("One pair: 1", AppTestSupport.text(view, R.id.game_value_text))
        assertEquals(best, AppTestSupport.text(view, R.id.game_outcome_text))
        assertEquals(listOf(ok, ok, no, no, no), marks(view))
        // The fifth card is still shown after recreation.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.card5).visibility)
    }
}
