/*
 * Robolectric tests of the game list screen, each starting the app from its start screen. They
 * cover creating a numbered game of a type, opening a game with its type's pay table, renaming a
 * game, deleting one after a confirmation, the information and contact popups, and when banner and
 * interstitial ads appear. Each test first resets the repository singleton and the shared hand
 * state.
 */
package com.android.videopokercalculator

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GameListTest {

    @Before
    fun setUp() = AppTestSupport.resetStatics()

    /**
     * Checks that the latest popup is showing, taps the given button and checks that the popup has
     * closed.
     */
    private fun closeWithOk(okId: Int) {
        val popup = AppTestSupport.latestPopup()
        assertTrue(popup.isShowing)
        popup.contentView.findViewById<Button>(okId).performClick()
        assertFalse(popup.isShowing)
    }

    @Test
    fun newGameIsNumberedPerTypeSavedAndOpened() {
        val main = AppTestSupport.startApp().get()
        AppTestSupport.waitForFirstGames(main)
        shadowOf(main).clickMenuItem(R.id.new_BP_game)
        // The seeded list already holds a game titled Bonus Poker, so the new game is numbered 2.
        // It opens with its type's pay table, in which five_some_value reads 80.
        val view = AppTestSupport.gameScreen(main, "Bonus Poker 2").requireView()
        assertEquals("80", AppTestSupport.text(view, R.id.five_some_value))
        main.supportFragmentManager.popBackStackImmediate()
        // Five rows: the four seeded games plus the new one.
        AppTestSupport.waitFor { AppTestSupport.titles(main).size == 5 }
        assertTrue("Bonus Poker 2" in AppTestSupport.titles(main))

        // The count comes back from SharedPreferences, not from memory.
        ValueCounter.bpGames = 0
        // A second app start reloads the per-type count, so the next new game of this type is
        // numbered 3.
        val restarted = AppTestSupport.startApp().get()
        AppTestSupport.rows(restarted)
        shadowOf(restarted).clickMenuItem(R.id.new_BP_game)
        AppTestSupport.gameScreen(restarted, "Bonus Poker 3")
    }

    @Test
    fun openedGameShowsItsLogoAndPayTableForItsType() {
        // Deuces Wild reuses the shared pay-table rows under its own labels. The one_pair row
        // shows three of a kind paying 1, the common_poker row shows four deuces, and the none row
        // is hidden.
        val view = AppTestSupport.openGame(AppTestSupport.startApp().get(), "Deuces Wild").requireView()
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar_game)
        assertEquals(R.drawable.dwlogo_small, shadowOf(toolbar.logo).createdFromResId)
        assertEquals("Three of a kind", AppTestSupport.text(view, R.id.one_pair_text))
        assertEquals("1", AppTestSupport.text(view, R.id.one_pair_value))
        assertEquals("Four deuces", AppTestSupport.text(view, R.id.common_poker_text))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.one_pair).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.none_layout).visibility)
    }

    @Test
    fun renamedTitleIsSavedAndSurvivesARestart() {
        val controller = AppTestSupport.startApp()
        val main = controller.get()
        val view = AppTestSupport.openGame(main, "Joker Poker").requireView()
        view.findViewById<EditText>(R.id.game_title).setText("My joker game")
        main.supportFragmentManager.popBackStackImmediate()
        AppTestSupport.waitFor { "My joker game" in AppTestSupport.titles(main) }
        // The activity is destroyed and the statics are cleared, so the restarted app reads its
        // titles from the database. A count of 4 then shows that the rename changed the existing
        // row instead of adding a new one.
        controller.pause().stop().destroy()

        AppTestSupport.resetStatics()
        val restarted = AppTestSupport.startApp().get()
        AppTestSupport.waitFor { "My joker game" in AppTestSupport.titles(restarted) }
        assertEquals(4, AppTestSupport.titles(restarted).size)
    }

    @Test
    fun deleteAsksFirstThenYesDeletesAndLowersTheCount() {
        val main = AppTestSupport.startApp().get()
        AppTestSupport.openGame(main, "Bonus Poker")
        shadowOf(main).clickMenuItem(R.id.delete_game)
        // Choosing No leaves the game screen open.
        closeWithOk(R.id.no_delete_button)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragment_container) is GameFragment)

        shadowOf(main).clickMenuItem(R.id.delete_game)
        closeWithOk(R.id.yes_delete_button)
        // Choosing Yes removes Bonus Poker and returns to the list, which shows the other three
        // seeded games in this order.
        AppTestSupport.waitFor { AppTestSupport.titles(main) == listOf("Jacks or Better", "Deuces Wild", "Joker Poker") }
        val preferences = main.getSharedPreferences("com.mmmd.videopokercalculator", Context.MODE_PRIVATE)
        // The -1 default makes the check fail if the key was never written. 0 is the Bonus Poker
        // count stored after the delete.
        assertEquals(0, preferences.getInt("bpGames", -1))
    }

    @Test
    fun informationInstructionsAndContactPopupsCloseWithOk() {
        val main = AppTestSupport.startApp().get()
        AppTestSupport.waitForFirstGames(main)
        shadowOf(main).clickMenuItem(R.id.information)
        closeWithOk(R.id.ok_main_info_button)
        shadowOf(main).clickMenuItem(R.id.contact_game)
        closeWithOk(R.id.ok_contact_button)

        AppTestSupport.openGame(main, "Jacks or Better")
        shadowOf(main).clickMenuItem(R.id.info_game)
        // Each of the five pictures in the game info popup must have a drawable loaded.
        val pictures = listOf(R.id.image_view_1, R.id.image_view_2, R.id.image_view_3, R.id.image_view_4_1,
            R.id.image_view_4_2).map { AppTestSupport.latestPopup().contentView.findViewById<android.widget.ImageView>(it).drawable }
        assertTrue(pictures.all { it != null })
        closeWithOk(R.id.ok_info_button)
        shadowOf(main).clickMenuItem(R.id.contact_game)
        closeWithOk(R.id.ok_contact_button)
    }

    @Test
    fun bannersOnBothScreensAndInterstitialOnceTheTypeWasVisited() {
        val main = AppTestSupport.startApp().get()
        assertNotNull(main.findViewById<AdView>(R.id.adView_gameList))
        val view = AppTestSupport.openGame(main, "Jacks or Better").requireView()
        assertNotNull(view.findViewById<AdView>(R.id.adView_gameFragment))
        // No interstitial is logged on the first visit to a game type. One entry appears under the
        // InterstitialAd tag only when that type is opened a second time.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty())

        main.supportFragmentManager.popBackStackImmediate()
        AppTestSupport.openGame(main, "Jacks or Better")
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size)
    }
}
