/*
 * Room interface for the Game table. Both queries return LiveData, which emits again when the
 * table changes, and getGame emits null when no row has that id. Update and delete find the row by
 * its primary key.
 */
package com.android.videopokercalculator.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.android.videopokercalculator.Game
import java.util.UUID

@Dao
interface GameDao {

    @Query("SELECT * FROM game")
    fun getGames(): LiveData<List<Game>>

    @Query("SELECT * FROM game WHERE id=(:id)")
    fun getGame(id: UUID): LiveData<Game?>

    @Update
    fun updateGame(game: Game)

    @Insert
    fun addGame(game: Game)

    @Delete
    fun deleteGame(game: Game)
}
