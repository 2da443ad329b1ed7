/*
 * Supplies Calendar instances, either in a named time zone or in the device default.
 */
package com.tornelix.pigment.system

import com.tornelix.pigment.core.system.CalendarProvider

import java.util.Calendar
import java.util.TimeZone

class AndroidCalendarProvider : CalendarProvider {

    override fun getCalendar(timezone: String?): Calendar =
        if (timezone != null)
            /**
             * Java maps an unrecognised zone ID to GMT.
             */
            Calendar.getInstance(TimeZone.getTimeZone(timezone))
        else
            Calendar.getInstance()

}
