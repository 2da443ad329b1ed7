package com.tornelix.pigment.core.system;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Implementations decide which Calendar a null or given time zone id yields.
 */
public interface CalendarProvider {

  Calendar getCalendar(String timezone);

  default Calendar getCalendar() {
    return getCalendar(null);
  }

  /**
   * A daily page unlocks at noon UTC: the times for today and the following 30 days, in order.
   */
  default List<OffsetDateTime> getDailyPageUnlockTimes() {
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    calendar.setTimeInMillis(getCalendar().getTimeInMillis());
    calendar.set(Calendar.HOUR_OF_DAY, 12);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    List<OffsetDateTime> times = new ArrayList<>();
    for (int i = 0; i <= 30; i++) {
      times.add(OffsetDateTime.ofInstant(Instant.ofEpochMilli(calendar.getTimeInMillis()), ZoneId.of("Z")));
      calendar.add(Calendar.DATE, 1);
    }
    return times;
  }
}
