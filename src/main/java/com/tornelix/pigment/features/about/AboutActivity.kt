package com.tornelix.pigment.features.about

import android.os.Bundle

import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the about screens. AboutFragment fills the activity content; the screens it opens replace
 * it there and Back returns to it.
 */
@AndroidEntryPoint
class AboutActivity : Hilt_AboutActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // After a recreation the fragment manager restores the fragments itself.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction()
        .replace(android.R.id.content, AboutFragment())
        .commit()
    }
  }
}
