/*
 * Opens the imported project in the editor. A null project does nothing. Otherwise one import is
 * consumed and an interstitial is shown. Only if the activity is still at least CREATED afterwards
 * does it start the editor and finish itself.
 */
package com.tornelix.pigment.features.imports

import androidx.lifecycle.Lifecycle
import com.tornelix.pigment.ads.InterstitialFragment
import com.tornelix.pigment.backend.projects.PigmentProject

/** Navigate to the editor if we have a project  */
class ImportNavigatorNavigateToEdit3(private val importNavigator: ImportNavigator) : Function1<PigmentProject?, Unit> {
  override fun invoke(value: PigmentProject?) {
    value?.let { project ->
      importNavigator.importRepository.consume(1)

      InterstitialFragment.get(importNavigator.activity).showThen {
        if (importNavigator.activity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
          importNavigator.activity.startActivity(
            importNavigator.navigator.createEditorIntent(project.projectId, false)
          )
          importNavigator.activity.finish()
        }
      }
    }
  }
}
