/*
 * Contract between the projects screen and its presenter: the presenter pushes project lists or
 * errors to the View and accepts bulk delete, duplicate and share requests.
 */
package com.tornelix.pigment.features.home.projects

import com.tornelix.pigment.data.PigmentProject
import com.tornelix.pigment.features.Mvp

interface ProjectMvp {

    interface View {
        fun showProjects(projects: List<PigmentProject>)
        fun showError(throwable: Throwable)
    }

    interface Presenter : Mvp.Presenter<View> {
        fun deleteProjects(projects: List<PigmentProject>)
        fun duplicateProjects(projects: List<PigmentProject>)
        fun shareProjects(projects: List<PigmentProject>)
    }
}
