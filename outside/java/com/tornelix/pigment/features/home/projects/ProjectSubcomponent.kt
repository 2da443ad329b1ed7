/*
 * Dagger subcomponent built from ProjectModule whose only job is injecting a ProjectFragment's
 * fields.
 */
package com.tornelix.pigment.features.home.projects

import dagger.Subcomponent

@Subcomponent(modules = arrayOf(ProjectModule::class))
interface ProjectSubcomponent {

    @Subcomponent.Builder
    interface Builder {
        fun build(): ProjectSubcomponent
    }

    fun inject(fragment: ProjectFragment)
}
