package com.android.videopokercalculator

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

// Helpers shared by the tests: start the app as a user does, and wait for background work.
object AppTestSupport {

    // Statics outlive a test in one sandbox: a fresh repository and fresh hand state for each.
    fun resetStatics() {
        GameRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ValueCounter.handOfCards.clear()
        ValueCounter.technicalHandShow.clear()
        ValueCounter.bestCardsPositionList.clear()
        ValueCounter.typedNumber = 100
        ValueCounter.typedShape = "E"
        ValueCounter.bestExpValue = 0.0
        ValueCounter.countingInProgress = false
        ValueCounter.saveWhenDelete = false
    }

    // Runs the main looper until the condition holds; Room and the coroutines post to it.
    fun waitFor(seconds: Long = 20, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "condition not met in time" }
            Thread.sleep(20)
        }
    }

    // StartActivity's own 3-second timer opens MainActivity.
    fun startApp(): ActivityController<MainActivity> {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val intent = shadowOf(start).nextStartedActivity
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    // The list's rows after a layout pass.
    fun rows(main: AppCompatActivity): List<android.view.View> {
        val list = main.findViewById<RecyclerView>(R.id.game_recycler_view)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    // Waits until the list holds all four games that an empty database is seeded with.
    fun waitForFirstGames(main: AppCompatActivity) = waitFor { rows(main).size == 4 }

    fun latestPopup(): PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    fun titles(main: AppCompatActivity) =
        rows(main).map { it.findViewById<TextView>(R.id.game_title).text.toString() }

    // Taps the first game of that title in the list, once the list holds it, and waits for its screen.
    fun openGame(main: AppCompatActivity, title: String): GameFragment {
        var row: View? = null
        waitFor {
            row = rows(main).firstOrNull { it.findViewById<TextView>(R.id.game_title).text == title }
            row != null
        }
        row!!.performClick()
        return gameScreen(main, title)
    }

    fun gameScreen(main: AppCompatActivity, title: String): GameFragment {
        var fragment: GameFragment? = null
        waitFor {
            fragment = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? GameFragment
            fragment?.view?.findViewById<TextView>(R.id.game_title)?.text.toString() == title
        }
        return fragment!!
    }

    private val keys = mapOf(
        "A" to R.id.numberAcePosition, "2" to R.id.number2Position, "3" to R.id.number3Position,
        "4" to R.id.number4Position, "5" to R.id.number5Position, "6" to R.id.number6Position,
        "7" to R.id.number7Position, "8" to R.id.number8Position, "9" to R.id.number9Position,
        "10" to R.id.number10Position, "J" to R.id.numberJackPosition, "Q" to R.id.numberQueenPosition,
        "K" to R.id.numberKingPosition, "X" to R.id.jokerPosition, "S" to R.id.spadesPosition,
        "C" to R.id.clubsPosition, "H" to R.id.heartsPosition, "D" to R.id.diamondsPosition,
        "DEL" to R.id.deleteButton, "ENTER" to R.id.enterButton
    )

    // Presses the card keyboard's keys, e.g. "10 H J H" or "DEL".
    fun type(view: View, presses: String) {
        for (key in presses.split(" ")) view.findViewById<Button>(keys.getValue(key)).performClick()
    }

    fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    // Waits for the background evaluation to finish and its results to reach the screen.
    fun waitForEvaluation(view: View) {
        waitFor(120) { !ValueCounter.countingInProgress }
        waitFor { text(view, R.id.game_outcome_text).startsWith("Best expected value") }
    }
}
