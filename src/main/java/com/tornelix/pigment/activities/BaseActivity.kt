package com.tornelix.pigment.activities

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

  // The "component" service is served by the application rather than the activity
  override fun getSystemService(name: String): Any? {
    return if ("component" == name) {
      application.getSystemService(name)
    } else {
      // Any other name goes through the normal activity lookup.
      super.getSystemService(name)
    }
  }
}
