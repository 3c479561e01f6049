/*
 * Robolectric tests for the Room layer. One test adds, updates, reopens and deletes a game through
 * GameRepository. The other writes a version-1 file by hand and checks that opening it migrates
 * the row to the current schema.
 */
package com.android.videopokercalculator

import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.LiveData
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class GameDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = AppTestSupport.resetStatics()

    /**
     * Observing forever makes the LiveData run its query. waitFor then idles the main looper until
     * the value that was posted satisfies the condition, and the final value is returned.
     */
    private fun <T> valueOf(liveData: LiveData<T>, condition: (T?) -> Boolean): T? {
        liveData.observeForever { }
        AppTestSupport.waitFor { condition(liveData.value) }
        return liveData.value
    }

    @Test
    fun addUpdateDeleteAndReopen() {
        GameRepository.initialize(context)
        val repository = GameRepository.get()
        val game = DeucesWildManager.createDeucesGame()
        repository.addGame(game)
        valueOf(repository.getGames()) { it?.size == 1 }
        repository.updateGame(game.copy(title = "Renamed", coin = 5))
        assertEquals(5, valueOf(repository.getGame(game.id)) { it?.title == "Renamed" }?.coin)

        // Clearing the repository singleton and initializing it again means the game is read back
        // from the database file rather than from memory.
        AppTestSupport.resetStatics()
        GameRepository.initialize(context)
        assertEquals("Renamed", valueOf(GameRepository.get().getGame(game.id)) { it != null }?.title)
        GameRepository.get().deleteGame(game)
        valueOf(GameRepository.get().getGames()) { it?.isEmpty() == true }
    }

    @Test
    fun versionOneDatabaseIsMigratedToTheCurrentSchema() {
        val id = UUID.randomUUID().toString()
        context.getDatabasePath("game-database").parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("game-database"), null).apply {
            // Only the five version-1 columns are created, so every migration step has to run
            // before Room's schema check accepts the file.
            execSQL("CREATE TABLE Game (id TEXT NOT NULL PRIMARY KEY, title TEXT NOT NULL, date INTEGER NOT NULL, " +
                    "isSolved INTEGER NOT NULL, suspect TEXT NOT NULL)")
            execSQL("INSERT INTO Game VALUES (?, ?, ?, 0, '')", arrayOf(id, "Old game", 0L))
            version = 1
            close()
        }
        GameRepository.initialize(context)
        val games = valueOf(GameRepository.get().getGames()) { it?.size == 1 }!!
        assertEquals("Old game", games[0].title)
        // The 9 comes from the DEFAULT value in the migration from version 2 to 3.
        assertEquals(9, games[0].smallestWinningNumber)
    }
}
