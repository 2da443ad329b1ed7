/*
 * Keeps a tablet flag, shared preferences and a config given at construction; it defines no
 * methods that use them.
 */
package com.tornelix.pigment.data.repository

import android.content.SharedPreferences
import com.tornelix.pigment.config.Config

class LayoutFilenameParser(val isTablet: Boolean,
                               val sharedPreferences: SharedPreferences,
                               val config: Config) {

}
