/*
 * Looks up string resources by id through the Application context.
 */
package com.tornelix.pigment.data

import android.app.Application

class AndroidStringProvider(private val app: Application) {
  fun string(id: Int) = app.getString(id)
}
