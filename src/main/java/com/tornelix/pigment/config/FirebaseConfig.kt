/*
 * Backs the Config interface with Firebase Remote Config: the constructor sets a zero minimum
 * fetch interval and loads defaults from a resource, initialize suspends until one
 * fetch-and-activate finishes, and the getters read the active values.
 */
package com.tornelix.pigment.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import timber.log.Timber

class FirebaseConfig(defaultsRes: Int) : Config {

  val config: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

  init {
    config.setConfigSettingsAsync(
        FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0)
            .build())
    config.setDefaultsAsync(defaultsRes)
  }

  override suspend fun initialize() {
    return suspendCoroutine { cont ->
      config.fetchAndActivate().addOnCompleteListener {
        if (!it.isSuccessful) Timber.w("Failed to fetch remote config")
        // Resumes even after a failed fetch, so callers never hang; the getters then return
        // defaults or values activated earlier.
        cont.resume(Unit)
      }
    }
  }

  override fun getBoolean(key: String): Boolean = config.getBoolean(key)

  override fun getKeys(prefix: String): Set<String> = config.getKeysByPrefix(prefix)

  override fun getLong(key: String): Long = config.getLong(key)

  override fun getString(key: String): String = config.getString(key)
}
