/*
 * Room type converters that turn a nullable Date into epoch milliseconds and back, passing null
 * through unchanged in both directions.
 */
package com.tornelix.pigment.db.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import java.util.Date;

public final class Converters {
  @TypeConverter
  public Date dateFromTimestamp(Long value) {
    return value == null ? null : new Date(value);
  }

  @Nullable
  @TypeConverter
  public Long dateToTimestamp(Date date) {
    return date != null ? date.getTime() : null;
  }
}
