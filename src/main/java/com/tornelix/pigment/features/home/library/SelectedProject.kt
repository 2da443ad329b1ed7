/*
 * Pairs a PigmentProject with a View that may be null.
 */
package com.tornelix.pigment.features.home.library

import android.view.View
import com.tornelix.pigment.data.PigmentProject

data class SelectedProject(val project: PigmentProject, val view: View?)
