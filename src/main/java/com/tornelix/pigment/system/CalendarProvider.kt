/*
 * Supplies a Calendar, optionally chosen by name, behind a swappable interface.
 */
package com.tornelix.pigment.system

import java.util.Calendar

interface CalendarProvider {
  fun getCalendar(name: String? = null): Calendar
}
