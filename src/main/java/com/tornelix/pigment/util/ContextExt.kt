/*
 * Returns the ActivityManager system service; a null service makes the cast throw.
 */
package com.tornelix.pigment.util

import android.app.ActivityManager
import android.content.Context

fun Context.getActivityManager(): ActivityManager =
    getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
