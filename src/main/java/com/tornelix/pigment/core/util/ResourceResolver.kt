/*
 * Looks up strings and colors through the application context, so callers need no activity.
 */
package com.tornelix.pigment.core.util

import android.app.Application
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

class ResourceResolver(
      val application: Application
) {
    fun string(@StringRes resId: Int, args: Array<Any> = emptyArray<Any>()): String {
        // Empty args use the plain lookup; otherwise args fill the string's format placeholders in
        // order.
        return if (args.isNotEmpty()) application.getString(resId, *args) else application.getString(resId)
    }

    fun color(@ColorRes resId: Int): Int {
        return ContextCompat.getColor(application, resId)
    }
}
