/*
 * Drives the Jacks or Better pay table through its value popup. Before each test the app is
 * started and the game opened through AppTestSupport, and the fragment's root view is kept.
 * popup() clicks a value button and returns the newest popup's content, and press() clicks a popup
 * button a number of times. Results are read back from the main view after OK.
 */
package com.android.videopokercalculator

import android.view.View
import android.widget.Button
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The value popup's rules: pair selector bounds, amount bounds, coin rescaling, bad input.
@RunWith(RobolectricTestRunner::class)
class PayoutTableTest {
    private lateinit var view: View

    @Before
    fun setUp() {
        // Static state is reset before the app starts, so each test begins from the default
        // amounts its assertions expect (one pair 1, two pairs 2, flush 6).
        AppTestSupport.resetStatics()
        view = AppTestSupport.openGame(AppTestSupport.startApp().get(), "Jacks or Better").requireView()
    }

    private fun popup(valueId: Int): View {
        view.findViewById<Button>(valueId).performClick()
        return AppTestSupport.latestPopup().contentView
    }

    /**
     * times defaults to 1, so each call without a count is a single click.
     */
    private fun press(popup: View, id: Int, times: Int = 1) = repeat(times) { popup.findViewById<Button>(id).performClick() }

    @Test
    fun pairSelectorStaysBetweenTwosAndAces() {
        // The pair selector starts at "Jacks". Twenty presses down stop at "2,2" and twenty up
        // stop at aces, so it is clamped at both ends.
        var popup = popup(R.id.one_pair_value)
        assertEquals("Jacks", popup.findViewById<EditText>(R.id.change_pair_layout_value_button).text.toString())
        press(popup, R.id.less_pair_button, 20)
        assertEquals("2,2", popup.findViewById<EditText>(R.id.change_pair_layout_value_button).text.toString())
        press(popup, R.id.more_pair_button, 20)
        press(popup, R.id.ok_change_button)
        assertEquals("One pair\nAces+", AppTestSupport.text(view, R.id.one_pair_text))
        popup = popup(R.id.one_pair_value)
        // Text typed into the pair field does not change the result: after OK the label still
        // reads Aces+.
        popup.findViewById<EditText>(R.id.change_pair_layout_value_button).setText("Tens")
        press(popup, R.id.ok_change_button)
        assertEquals("One pair\nAces+", AppTestSupport.text(view, R.id.one_pair_text))
        popup = popup(R.id.two_pairs_value)
        // Only the one pair popup shows the pair selector; for two pairs it is GONE.
        assertEquals(View.GONE, popup.findViewById<View>(R.id.one_pair_setup).visibility)
    }

    @Test
    fun amountsStayAtLeastOneAndBadNumbersAreKeptOut() {
        var popup = popup(R.id.one_pair_value)
        // Three presses down from the default 1 stay at 1, so the amount never goes below one.
        press(popup, R.id.less_button, 3)
        assertEquals("1", popup.findViewById<EditText>(R.id.change_layout_value_button).text.toString())
        popup = popup(R.id.flush_value)
        // Non-numeric text followed by more, less and OK leaves the flush at 6. A typed 0 is
        // raised to 1.
        popup.findViewById<EditText>(R.id.change_layout_value_button).setText("abc")
        press(popup, R.id.more_button)
        press(popup, R.id.less_button)
        press(popup, R.id.ok_change_button)
        assertEquals("6", AppTestSupport.text(view, R.id.flush_value))
        popup = popup(R.id.flush_value)
        popup.findViewById<EditText>(R.id.change_layout_value_button).setText("0")
        press(popup, R.id.ok_change_button)
        assertEquals("1", AppTestSupport.text(view, R.id.flush_value))
    }

    @Test
    fun coinChangeRescalesEveryPayout() {
        // Two presses on the coin popup take it from 1 to 3, and every payout is shown times
        // three: 1→3, 2→6, 6→18.
        val popup = popup(R.id.coin_value)
        press(popup, R.id.more_button, 2)
        press(popup, R.id.ok_change_button)
        assertEquals("3", AppTestSupport.text(view, R.id.coin_value))
        assertEquals(listOf("3", "6", "18", "2400"), listOf(R.id.one_pair_value, R.id.two_pairs_value,
            R.id.flush_value, R.id.kings_poker_value).map { AppTestSupport.text(view, it) })
    }
}
