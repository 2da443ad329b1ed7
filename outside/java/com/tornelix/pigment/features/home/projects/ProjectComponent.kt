/*
 * Dagger subcomponent, built with ProjectModule, that field-injects a ProjectFragment.
 */
package com.tornelix.pigment.features.home.projects

import dagger.Subcomponent

@Subcomponent(modules = [(ProjectModule::class)])
interface ProjectComponent {
  fun inject(projectFragment: ProjectFragment)
}
