/*
 * Outcome of checking a project: either Success, or BadPage when its page fails to load.
 */
package com.tornelix.pigment.data.project

sealed class ProjectValidationResult {
  class Success : ProjectValidationResult()
  class BadPage : ProjectValidationResult()
}
