/*
 * Java code reaches blankPageProject through the class ProjectViewModelKt.
 */
@file:JvmName("ProjectViewModelKt")

package com.tornelix.pigment.features.library.projects

val blankPageProject = Project("blank_page", null, 0L)
