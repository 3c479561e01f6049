/*
 * Exposes the Game for a chosen id as LiveData. loadGame sets the id, and switchMap then follows
 * the repository's query for it. Saves and deletes go straight to the repository.
 */
package com.android.videopokercalculator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import java.util.UUID

class GameDetailViewModel : ViewModel() {
    private val gameRepository = GameRepository.get()
    private val gameIdLiveData = MutableLiveData<UUID>()

    /**
     * Emits nothing until loadGame runs, and each new id replaces the previous source.
     */
    var gameLiveData: LiveData<Game?> =
        Transformations.switchMap(gameIdLiveData) { gameId ->
            gameRepository.getGame(gameId)
        }

    fun loadGame(gameId: UUID) {
        // Assigning value must happen on the main thread.
        gameIdLiveData.value = gameId
    }

    fun saveGame(game: Game) {
        gameRepository.updateGame(game)
    }
    fun deleteGame(game: Game) {
        gameRepository.deleteGame(game)
    }
}
