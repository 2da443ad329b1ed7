/*
 * Thin Context extensions that route color lookup and activity starts through ContextCompat, with
 * options defaulting to null.
 */
package com.tornelix.pigment.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat

fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.startActivityCompat(intent: Intent, options: Bundle? = null) =
    ContextCompat.startActivity(this, intent, options)
