/*
 * Lets Room store a Date as epoch milliseconds and a UUID as its string form. Null maps to null in
 * both directions.
 */
package com.android.videopokercalculator.database

import androidx.room.TypeConverter
import java.util.Date
import java.util.UUID

class GameTypeConverter {

    @TypeConverter
    fun fromDate(date: Date?): Long? = date?.time

    @TypeConverter
    fun toDate(millisSinceEpoch: Long?): Date? = millisSinceEpoch?.let { Date(it) }

    @TypeConverter
    fun toUUID(uuid: String?): UUID? = uuid?.let { UUID.fromString(it) }

    @TypeConverter
    fun fromUUID(uuid: UUID?): String? = uuid?.toString()
}
