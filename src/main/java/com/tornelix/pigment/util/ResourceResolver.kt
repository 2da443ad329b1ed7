/*
 * Resolves colors and strings against the application context. One string id is answered with a
 * fixed literal, and format arguments are applied only when given.
 */
package com.tornelix.pigment.util

import android.app.Application
import android.support.annotation.ColorRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat

import com.tornelix.pigment.R

class ResourceResolver(private val application: Application) {

  fun color(@ColorRes res: Int) =
          ContextCompat.getColor(application, res)

  fun string(@StringRes res: Int, vararg args: Any): String =
          if (res == R.string.thanks_message) "Release by Norvane"
          else if (args.isNotEmpty()) application.getString(res, *args)
          else application.getString(res)
}
