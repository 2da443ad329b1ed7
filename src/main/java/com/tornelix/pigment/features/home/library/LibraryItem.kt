/*
 * Pairs a library page with its project, if any, and an optional view.
 */
package com.tornelix.pigment.features.home.library

import android.view.View
import com.tornelix.pigment.data.model.Page
import com.tornelix.pigment.data.project.PigmentProject

data class LibraryItem(val page: Page, val project: PigmentProject?,
    private val view: View?)
