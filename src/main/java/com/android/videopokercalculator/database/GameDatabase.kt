/*
 * Declares the Room database, which holds Game rows at schema version 5 and uses GameTypeConverter
 * for Date and UUID fields. The four migrations each move the file up one version. Each migration
 * only adds NOT NULL columns that have defaults, so existing rows keep their values and take the
 * default in each new column.
 */
package com.android.videopokercalculator.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.android.videopokercalculator.Game

@Database(entities = [Game::class], version = 5)
@TypeConverters(GameTypeConverter::class)
abstract class GameDatabase : RoomDatabase() {
    abstract fun gameDao(): GameDao
}

// Version 2 added the pay table.
val migration_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // All eleven payout columns start at 0 in existing rows.
        for (column in listOf("coin", "onePair", "twoPairs", "threeSome", "street", "flush",
                "fullHouse", "fourSome", "fiveSome", "commonPoker", "kingsPoker")) {
            database.execSQL("ALTER TABLE Game ADD COLUMN $column INTEGER NOT NULL DEFAULT 0")
        }
    }
}

// Version 3 added the lowest paying pair.
val migration_2_3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // A row that comes from a version-1 file reads 9 here, which GameDatabaseTest checks.
        database.execSQL("ALTER TABLE Game ADD COLUMN smallestWinningNumber INTEGER NOT NULL DEFAULT 9")
        database.execSQL("ALTER TABLE Game ADD COLUMN smallestWinningHand TEXT NOT NULL DEFAULT ''")
    }
}

// Version 4 added the game type.
val migration_3_4 = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE Game ADD COLUMN gameType TEXT NOT NULL DEFAULT ''")
    }
}

// Version 5 added the Deuces Wild and Joker Poker payouts.
val migration_4_5 = object : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // specialRoyalPoker and fourDeuces complete the 21 columns that onValidateSchema expects.
        database.execSQL("ALTER TABLE Game ADD COLUMN specialRoyalPoker INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE Game ADD COLUMN fourDeuces INTEGER NOT NULL DEFAULT 0")
    }
}
