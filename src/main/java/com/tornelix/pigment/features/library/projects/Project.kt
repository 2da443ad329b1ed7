/*
 * Holds a project's id, optional thumbnail file and last-update time in milliseconds.
 */
package com.tornelix.pigment.features.library.projects

import java.io.File

data class Project(val id: String, val thumbnail: File? = null, val lastUpdateMillis: Long = 0)
