/*
 * Reading one extra forces the whole extras bundle to unparcel; on BadParcelableException the
 * extras are replaced with an empty bundle.
 */
package com.tornelix.pigment.util

import android.content.Intent
import android.os.BadParcelableException
import android.os.Bundle
import timber.log.Timber

fun Intent.sanitized(): Intent {
  var intent = this
  try {
    intent.getBooleanExtra("TriggerUnparcel", false)
  } catch (e: BadParcelableException) {
    Timber.e(e, "Invalid incoming intent")
    intent = intent.replaceExtras(Bundle.EMPTY)
  }
  return intent
}
