/*
 * Keeps one process-wide repository over a Room database of Game records, built on the application
 * context with four added migrations. initialize must run with a Context before get, which
 * otherwise throws IllegalStateException. Reads return the DAO's LiveData directly, while update,
 * add and delete are queued on one background thread.
 */
package com.android.videopokercalculator

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.room.Room
import com.android.videopokercalculator.database.GameDao
import com.android.videopokercalculator.database.GameDatabase
import com.android.videopokercalculator.database.migration_1_2
import com.android.videopokercalculator.database.migration_2_3
import com.android.videopokercalculator.database.migration_3_4
import com.android.videopokercalculator.database.migration_4_5
import java.util.UUID
import java.util.concurrent.Executors

private const val DATABASE_NAME = "game-database"

class GameRepository private constructor(context: Context) {

    // Database attribute.

    private val database: GameDatabase = Room.databaseBuilder(
            context.applicationContext,
            GameDatabase::class.java,
            DATABASE_NAME
    )
    .addMigrations(
            migration_1_2,
            migration_2_3,
            migration_3_4,
            migration_4_5
    ).build()

    // DAO attribute.

    private val gameDao: GameDao = database.gameDao()

    /**
     * One worker thread runs writes one at a time in the order they were queued; each write method
     * returns before its write has run.
     */
    private val executor = Executors.newSingleThreadExecutor()

    // Companion object.

    companion object {
        private var instance: GameRepository? = null

        // Only the first call builds the repository; later calls keep the existing instance and
        // ignore their context.
        fun initialize(context: Context) {
            if (instance == null) {
                instance = GameRepository(context)
            }
        }

        fun get(): GameRepository {
            return instance ?:
                    throw IllegalStateException("GameRepository must be initialized")
        }
    }

    // Database operation methods.

    fun getGames(): LiveData<List<Game>> = gameDao.getGames()

    fun getGame(id: UUID): LiveData<Game?> = gameDao.getGame(id)

    fun updateGame(game: Game) {
        executor.execute {
            gameDao.updateGame(game)
        }
    }

    fun addGame(game: Game) {
        executor.execute {
            gameDao.addGame(game)
        }
    }

    fun deleteGame(game: Game) {
        executor.execute {
            gameDao.deleteGame(game)
        }
    }

}
