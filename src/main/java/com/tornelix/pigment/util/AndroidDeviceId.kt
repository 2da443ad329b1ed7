/*
 * Reads the platform's ANDROID_ID secure setting once, at construction, and keeps it as a string.
 */
package com.tornelix.pigment.util

import android.annotation.SuppressLint
import android.app.Application
import android.provider.Settings

class AndroidDeviceId(app: Application) {

  @SuppressLint("HardwareIds")
  val deviceId: String = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)

}
