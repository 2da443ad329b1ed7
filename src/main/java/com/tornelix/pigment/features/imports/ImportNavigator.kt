/*
 * Bundles the activity, repositories and app navigator that the import steps share, and fixes the
 * fragment manager and container that import fragments are swapped in.
 */
package com.tornelix.pigment.features.imports

import androidx.fragment.app.FragmentActivity
import com.tornelix.pigment.R
import com.tornelix.pigment.backend.projects.ProjectRepository
import com.tornelix.pigment.data.imports.ImportRepository
import com.tornelix.pigment.navigator.Navigator

class ImportNavigator(
  val activity: FragmentActivity,
  val importRepository: ImportRepository,
  val projectRepository: ProjectRepository,
  val navigator: Navigator
) {
  val fragmentManager = activity.supportFragmentManager
  val containerId = R.id.content
}
