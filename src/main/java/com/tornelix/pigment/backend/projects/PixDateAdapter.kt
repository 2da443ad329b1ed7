/*
 * A Moshi adapter that reads and writes `Date` values as ISO-8601 UTC strings. On reading, an
 * optional "PIXDate-" prefix is removed before `Iso8601Utils` parses the rest. On writing, the
 * string is built field by field with no prefix.
 */
package com.tornelix.pigment.backend.projects

import androidx.annotation.Keep
import com.tornelix.pigment.core.util.Iso8601Utils
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.io.IOException
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

/**
 * Json Adapter for PixDates that use a custom format.
 * */
class PixDateAdapter {
    @Keep
    @FromJson
    @Throws(IOException::class)
    fun pixDateFromJson(reader: JsonReader): Date {
        val date = reader.nextString()
        // `removePrefix` leaves strings without the prefix unchanged, so plain ISO strings parse
        // too.
        return Iso8601Utils.parse(date.removePrefix("PIXDate-"));
    }

    @Keep
    @ToJson
    @Throws(IOException::class)
    fun pixDateToJson(writer: JsonWriter, value: Date) {
        val timeZone = Iso8601Utils.TIMEZONE_Z
        // The calendar uses the `Iso8601Utils` UTC zone and `Locale.US`, so the fields below are
        // read in UTC whatever the device defaults are.
        val calendar = GregorianCalendar(timeZone, Locale.US)
        calendar.time = value

        // estimate capacity of buffer as close as we can (yeah, that's pityful ..)
        val capacity = "yyyy-MM-ddThh:mm:ss.SSSZ".length
        // The pattern string is 24 characters, which matches the length of the output, so the
        // builder does not need to grow.
        val formatted = StringBuilder(capacity)
        Iso8601Utils.padInt(formatted, calendar.get(Calendar.YEAR), "yyyy".length)
        formatted.append('-')
        // `Calendar.MONTH` counts from 0, so January (0) is written as 01.
        Iso8601Utils.padInt(formatted, calendar.get(Calendar.MONTH) + 1, "MM".length)
        formatted.append('-')
        Iso8601Utils.padInt(formatted, calendar.get(Calendar.DAY_OF_MONTH), "dd".length)
        formatted.append('T')
        // `HOUR_OF_DAY` yields 0–23, giving a 24-hour clock even though the width comes from "hh".
        Iso8601Utils.padInt(formatted, calendar.get(Calendar.HOUR_OF_DAY), "hh".length)
        formatted.append(':')
        Iso8601Utils.padInt(formatted, calendar.get(Calendar.MINUTE), "mm".length)
        formatted.append(':')
        Iso8601Utils.padInt(formatted, calendar.get(Calendar.SECOND), "ss".length)
        formatted.append('.')
        Iso8601Utils.padInt(formatted, calendar.get(Calendar.MILLISECOND), "SSS".length)
        // The trailing Z marks the time as UTC, which matches the zone of the calendar above.
        formatted.append('Z')
        writer.value(formatted.toString())
    }
}
