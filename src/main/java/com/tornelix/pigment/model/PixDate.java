/*
 * Defines a Moshi qualifier annotation and an adapter that converts Date values marked with it to
 * and from strings carrying a literal PIXDate prefix, using one shared formatter for both
 * directions.
 */
package com.tornelix.pigment.model;

import android.support.annotation.Keep;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/** Used to parse PIXDate time format &quot;'PIXDate'-yyyy-MM-dd'T'hh:mm:ssZ&quot;. */
@JsonQualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({
    ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER
})
public @interface PixDate {

  public static class Adapter {

    /**
     * The quoted PIXDate and T are literal text, and Z reads and writes the zone as an RFC 822
     * offset such as +0000.
     */
    private final DateFormat FORMAT = new SimpleDateFormat("'PIXDate'-yyyy-MM-dd'T'hh:mm:ssZ", Locale.US);

    @ToJson @Keep public void pixDateToJson(JsonWriter writer, @PixDate Date dateTime)
        throws IOException {
      writer.value(FORMAT.format(dateTime));
    }

    @PixDate @FromJson @Keep public Date pixDateFromJson(JsonReader reader) throws IOException {
      // Moshi's nextString throws if the next token is not a string.
      String date = reader.nextString();
      try {
        return FORMAT.parse(date);
      } catch (ParseException e) {
        Timber.e(e, "Failed to parse PIXDate: %s", date);
      }

      // A string that fails to parse is logged and yields the current time instead of an
      // exception.
      return new Date();
    }
  }
}
