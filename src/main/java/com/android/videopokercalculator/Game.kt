/*
 * Defines the Room table row for one game setup: a random UUID key, a title, a date, a solved
 * flag, text fields and integer fields, each with a default value. The key also names the game's
 * photo file.
 */
package com.android.videopokercalculator

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date
import java.util.UUID

@Entity
data class Game(
    @PrimaryKey val id: UUID = UUID.randomUUID(),
    var title: String = "Jacks or Better",
    var date: Date = Date(),
    var isSolved: Boolean = false,
    var suspect: String = "",
    var coin: Int = 1,
    var onePair: Int = 1,
    var twoPairs: Int = 2,
    var threeSome: Int = 3,
    var street: Int = 4,
    var flush: Int = 6,
    var fullHouse: Int = 9,
    var fourSome: Int = 25,
    var fiveSome: Int = 0,
    var commonPoker: Int = 50,
    var kingsPoker: Int = 800,
    var smallestWinningNumber: Int = 9,
    var smallestWinningHand: String ="",
    var gameType: String = "",
    var specialRoyalPoker: Int = 25,
    var fourDeuces: Int = 200

) {

    /**
     * Derived from id on each read, so the name stays tied to this row's key.
     */
    val photoFileName
        get() = "IMG_$id.jpg"
}
