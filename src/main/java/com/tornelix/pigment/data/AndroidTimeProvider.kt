/*
 * Supplies the current time from the system clock in the default time zone, using a US locale.
 */
package com.tornelix.pigment.data

import java.util.Calendar
import java.util.Locale

class AndroidTimeProvider : TimeProvider {

  override fun currentTime(): Calendar = Calendar.getInstance(Locale.US)
}
