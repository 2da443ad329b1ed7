package com.tornelix.pigment.util

import android.content.Context
import android.support.v4.app.Fragment

/**
 * Throws ClassCastException if the service found is not a T.
 */
inline fun <reified T: Any> Context.component() = getSystemService("component") as T
/**
 * Throws if the fragment is not attached to an activity.
 */
inline fun <reified T: Any> Fragment.component() = activity!!.component<T>()

/**
 * The same lookup for callers that name the holder: AppUtils.component(context).
 */
object AppUtils {
  @Suppress("UNCHECKED_CAST")
  @JvmStatic fun <T> component(context: Context): T = context.getSystemService("component") as T
}
