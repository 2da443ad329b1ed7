/*
 * Moshi adapter that converts Date values to and from strings made of a literal PIXDate- prefix,
 * an ISO-like timestamp and a numeric zone offset, written in UTC.
 */
package com.tornelix.pigment.model

import android.support.annotation.Keep

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import timber.log.Timber

class PixDateAdapter {

  private val format = SimpleDateFormat("'PIXDate'-yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply {
    timeZone = TimeZone.getTimeZone("UTC")
  }

  @FromJson @Keep fun pixDateFromJson(reader: JsonReader): Date {
    val string = reader.nextString()
    return try {
      format.parse(string)
    } catch (e: ParseException) {
      Timber.e(e, "Failed to parse PIXDate: %s", string)
      Date()
    }
  }

  @ToJson @Keep fun pixDateToJson(writer: JsonWriter, date: Date) {
    writer.value(format.format(date));
  }

}
