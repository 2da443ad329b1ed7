/*
 * Result of checking a project: either a bad page or success.
 */
package com.tornelix.pigment.features.editor

sealed class ProjectValidationResult {
  object BadPage : ProjectValidationResult()
  object Success : ProjectValidationResult()
}
