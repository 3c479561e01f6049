package com.android.videopokercalculator

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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
    fun startApp(): AppCompatActivity {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val intent = shadowOf(start).nextStartedActivity
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }
}
