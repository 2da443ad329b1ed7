/*
 * Abstracts reading the current time as a Calendar so the time source can be swapped.
 */
package com.tornelix.pigment.data

import java.util.Calendar

interface TimeProvider {

  fun currentTime(): Calendar

}
