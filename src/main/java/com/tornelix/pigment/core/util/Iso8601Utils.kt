/*
 * Parses year-month-day strings, optionally with a T time, seconds, a fraction and a zone offset,
 * into a Date, and left-pads integers with zeros. parse advances one offset through the string,
 * reading fixed-width digit groups with parseInt and skipping optional separators with
 * checkOffset. Any IndexOutOfBoundsException or IllegalArgumentException raised inside parse,
 * including the NumberFormatException from parseInt, becomes a Moshi JsonDataException naming the
 * input.
 */
package com.tornelix.pigment.core.util

import com.squareup.moshi.JsonDataException
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

/**
 * Reads ISO 8601 / RFC 3339 dates ("yyyy-MM-dd" with an optional "THH:mm[:ss[.S+]]" time and a
 * "Z" or "+hh[:mm]" offset) and pads numbers for writing them.
 */
object Iso8601Utils {

  private const val GMT_ID = "GMT"

  /**
   * Zero-offset zone shared by Z, +0000 and +00:00, so those inputs need no lookup.
   */
  @JvmField
  val TIMEZONE_Z: TimeZone = TimeZone.getTimeZone(GMT_ID)

  @JvmStatic
  fun parse(date: String): Date {
    try {
      var offset = 0

      val year = parseInt(date, offset, offset + 4)
      offset += 4
      if (checkOffset(date, offset, '-')) offset += 1

      val month = parseInt(date, offset, offset + 2)
      offset += 2
      if (checkOffset(date, offset, '-')) offset += 1

      val day = parseInt(date, offset, offset + 2)
      offset += 2

      var hour = 0
      var minutes = 0
      var seconds = 0
      var milliseconds = 0

      val hasT = checkOffset(date, offset, 'T')
      // Only a bare date that ends here skips the zone; if anything other than T follows the day,
      // the time stays zero and that character must be a zone indicator.
      if (!hasT && date.length <= offset) {
        // Calendar months are zero-based, hence month - 1; this calendar uses the default zone and
        // is lenient, so an out-of-range day rolls over instead of failing.
        return GregorianCalendar(year, month - 1, day).time
      }

      if (hasT) {
        offset += 1
        hour = parseInt(date, offset, offset + 2)
        offset += 2
        if (checkOffset(date, offset, ':')) offset += 1

        minutes = parseInt(date, offset, offset + 2)
        offset += 2
        if (checkOffset(date, offset, ':')) offset += 1

        // Seconds are optional: if a zone sign or Z comes right after the minutes, seconds and
        // milliseconds stay zero.
        if (date.length > offset) {
          val c = date[offset]
          if (c != 'Z' && c != '+' && c != '-') {
            seconds = parseInt(date, offset, offset + 2)
            offset += 2
            // leap seconds are clamped to 59
            if (seconds > 59 && seconds < 63) seconds = 59
            if (checkOffset(date, offset, '.')) {
              offset += 1
              val endOffset = indexOfNonDigit(date, offset + 1)
              // At most three fraction digits are read and the rest are ignored, not rounded: .5
              // gives 500 ms, .05 gives 50 ms, .123456 gives 123 ms.
              val parseEndOffset = minOf(endOffset, offset + 3)
              val fraction = parseInt(date, offset, parseEndOffset)
              milliseconds = when (parseEndOffset - offset) {
                2 -> fraction * 10
                1 -> fraction * 100
                else -> fraction
              }
              offset = endOffset
            }
          }
        }
      }

      if (date.length <= offset) {
        throw IllegalArgumentException("No time zone indicator")
      }

      val timezone: TimeZone
      val timezoneIndicator = date[offset]
      if (timezoneIndicator == 'Z') {
        timezone = TIMEZONE_Z
        offset += 1
      } else if (timezoneIndicator == '+' || timezoneIndicator == '-') {
        val timezoneOffset = date.substring(offset)
        offset += timezoneOffset.length
        if ("+0000" == timezoneOffset || "+00:00" == timezoneOffset) {
          timezone = TIMEZONE_Z
        } else {
          val timezoneId = GMT_ID + timezoneOffset
          timezone = TimeZone.getTimeZone(timezoneId)
          val act = timezone.id
          // TimeZone.getTimeZone falls back to GMT for ids it cannot parse, so a resolved id that
          // differs even after removing colons means a malformed offset; +0530 resolves to
          // GMT+05:30 and matches once colons are dropped.
          if (act != timezoneId && act.replace(":", "") != timezoneId) {
            throw IndexOutOfBoundsException(
                "Mismatching time zone indicator: $timezoneId given, resolves to ${timezone.id}")
          }
        }
      } else {
        throw IndexOutOfBoundsException("Invalid time zone indicator '$timezoneIndicator'")
      }

      val calendar = GregorianCalendar(timezone)
      // Non-lenient, so out-of-range fields such as month 13 or hour 25 throw
      // IllegalArgumentException when calendar.time computes the result.
      calendar.isLenient = false
      calendar.set(Calendar.YEAR, year)
      calendar.set(Calendar.MONTH, month - 1)
      calendar.set(Calendar.DAY_OF_MONTH, day)
      calendar.set(Calendar.HOUR_OF_DAY, hour)
      calendar.set(Calendar.MINUTE, minutes)
      calendar.set(Calendar.SECOND, seconds)
      calendar.set(Calendar.MILLISECOND, milliseconds)
      return calendar.time
    } catch (e: IndexOutOfBoundsException) {
      throw JsonDataException("Not an RFC 3339 date: $date", e)
    } catch (e: IllegalArgumentException) {
      throw JsonDataException("Not an RFC 3339 date: $date", e)
    }
  }

  /**
   * Appends value in decimal, left-padded with zeros to at least length digits.
   */
  @JvmStatic
  fun padInt(buffer: StringBuilder, value: Int, length: Int) {
    val strValue = value.toString()
    // Appends length minus digit-count zeros, none when the value is already that long: 7 with
    // length 3 gives 007, 1234 with length 2 gives 1234.
    for (i in length - strValue.length downTo 1) {
      buffer.append('0')
    }
    buffer.append(strValue)
  }

  private fun checkOffset(value: String, offset: Int, expected: Char): Boolean {
    return offset < value.length && value[offset] == expected
  }

  private fun parseInt(value: String, beginIndex: Int, endIndex: Int): Int {
    // The range is checked first so input that ends too early fails as NumberFormatException
    // instead of indexing past the end.
    if (beginIndex < 0 || endIndex > value.length || beginIndex > endIndex) {
      throw NumberFormatException(value)
    }
    var i = beginIndex
    var result = 0
    while (i < endIndex) {
      val digit = Character.digit(value[i], 10)
      if (digit < 0) {
        throw NumberFormatException("Invalid number: " + value.substring(beginIndex, endIndex))
      }
      result = result * 10 + digit
      i++
    }
    return result
  }

  private fun indexOfNonDigit(string: String, offset: Int): Int {
    for (i in offset until string.length) {
      if (string[i] < '0' || string[i] > '9') return i
    }
    return string.length
  }
}
