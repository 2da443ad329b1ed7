/*
 * The application class; its annotation makes it the Hilt dependency-injection root.
 */
package com.tornelix.pigment

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class PigmentApp : Hilt_PigmentApp()
