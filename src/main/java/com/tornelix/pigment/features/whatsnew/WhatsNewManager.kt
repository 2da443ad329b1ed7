/*
 * Decides whether the what's-new dialog should open at launch by comparing a stored version with
 * the config version, and records when the dialog has been shown.
 */
package com.tornelix.pigment.features.whatsnew

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.content.edit
import com.tornelix.pigment.navigator.IntentWrapper
import com.squareup.moshi.JsonClass

class WhatsNewManager(private val app: Application, private val prefs: SharedPreferences, val config: WhatsNewConfig) : IntentWrapper {
  var latestVersion = 0

  /**
   * Copies any value from the "whats-new" file, where setIsShown writes, into prefs. A missing
   * entry defaults to config.version, so a fresh install does not trigger the dialog.
   */
  init {
    val old = app.getSharedPreferences("whats-new", 0)
    if (old.contains("latestVersion")) {
      prefs.edit {
        putInt("latestVersion", old.getInt("latestVersion", config.version))
      }
    }

    latestVersion = prefs.getInt("latestVersion", config.version)
  }

  fun setIsShown(context: Context, isShown: Boolean, commit: Boolean = false) {
    val editor = context.applicationContext.getSharedPreferences("whats-new", Context.MODE_PRIVATE).edit()
        .putInt("latestVersion", if (isShown) config.version else 0)
    if (commit) editor.commit() else editor.apply()
  }

  override fun wrapIntent(intent: Intent): Intent? {
    // Example: a stored 3 with config 4 gives 3 < 4, so the launch intent carries a WhatsNewDialog
    // intent. setIsShown(false) stores 0, which is below any positive version and so also triggers
    // it once init next reads it.
    return if (intent.dataString == "pigment://whats_new" || latestVersion < config.version) {
      intent.putExtra("extra_show_on_launch_intent", Intent(app, WhatsNewDialog::class.java))
    } else {
      null
    }
  }

  @JsonClass(generateAdapter = true)
  data class WhatsNewConfig(
      val version: Int,
      val items: List<WhatsNewItem>
  )

  @JsonClass(generateAdapter = true)
  data class WhatsNewItem(
      val icon: String,
      val text: String
  )
}
