/*
 * Covers the launch screen and the game list it leads to. Pressing start swaps the button to its
 * loading drawable and starts MainActivity. After the activity is stopped and the main looper runs
 * 3 seconds, no further start is queued, and coming back restores the normal drawable. The second
 * test starts the app, waits for the first games and checks row titles, logos and dates in order.
 */
package com.android.videopokercalculator

import android.os.Looper
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    @Before
    fun setUp() = AppTestSupport.resetStatics()

    @Test
    fun startButtonOpensMainAndShowsGoAgainOnReturn() {
        val controller = Robolectric.buildActivity(StartActivity::class.java).setup()
        val button = controller.get().findViewById<Button>(R.id.start_button)
        button.performClick()
        // createdFromResId names the drawable resource a Robolectric shadow was built from.
        assertEquals(R.drawable.app_logo_go_updated_4_loading, shadowOf(button.background).createdFromResId)
        assertEquals(MainActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component?.className)
        controller.pause().stop()
        // Robolectric's nextStartedActivity takes the intent out of the queue, so after 3 seconds
        // of looper time the null below shows that nothing, delayed posts included, started
        // another activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(controller.get()).nextStartedActivity)
        // Returning through restart, start and resume brings the button back to the non-loading
        // drawable.
        controller.restart().start().resume()
        assertEquals(R.drawable.app_logo_go_updated_4, shadowOf(button.background).createdFromResId)
    }

    // Also the README's start command: it prints what the list shows.
    @Test
    fun timerOpensListWithFirstGames() {
        val main = AppTestSupport.startApp().get()
        // The rows are read only after the first games are in the list.
        AppTestSupport.waitForFirstGames(main)
        val titles = AppTestSupport.titles(main)
        println("Game list: $titles")
        assertEquals(listOf("Jacks or Better", "Bonus Poker", "Deuces Wild", "Joker Poker"), titles)
        val logos = AppTestSupport.rows(main).map {
            shadowOf(it.findViewById<ImageView>(R.id.game_item_logo).drawable).createdFromResId
        }
        assertEquals(listOf(R.drawable.joblogo_small, R.drawable.bplogo_small, R.drawable.dwlogo_small,
            R.drawable.jplogo_small), logos)
        // Every row shows a non-empty date.
        assertTrue(AppTestSupport.rows(main).all { it.findViewById<TextView>(R.id.game_date).text.isNotEmpty() })
    }
}
