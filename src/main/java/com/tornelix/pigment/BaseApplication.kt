/*
 * Application base class with multidex support, left open so other application classes can extend
 * it.
 */
package com.tornelix.pigment

import android.support.multidex.MultiDexApplication

open class BaseApplication : MultiDexApplication()
