/*
 * Gives the list screen the stored games as LiveData and sends new games to the shared
 * GameRepository. GameRepository.get() is read when the ViewModel is built, so the repository must
 * already be initialized by then.
 */
package com.android.videopokercalculator

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class GameListViewModel(application: Application) : AndroidViewModel(application) {
    private val gameRepository = GameRepository.get()
    val gameListLiveData = gameRepository.getGames()

    fun addGame(game: Game) {
        gameRepository.addGame(game)
    }

    // One game of each type for an empty database.
    fun addFirstGames() {
        // Jacks or Better is built inline from its type name alone, while the other three games
        // come from their managers with their own pay tables.
        addGame(Game(gameType = getApplication<Application>().getString(R.string.game_type_JOP)))
        addGame(BonusPokerManager.createBonusPokerGame())
        addGame(DeucesWildManager.createDeucesGame())
        addGame(JokerPokerManager.createJokerGame())
    }
}
