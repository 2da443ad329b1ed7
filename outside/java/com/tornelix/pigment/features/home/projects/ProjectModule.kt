/*
 * Dagger module giving the projects screen a ProjectPresenter, wired with the datastore and the
 * FileSharer this module also provides.
 */
package com.tornelix.pigment.features.home.projects

import android.app.Activity
import com.tornelix.pigment.data.ProjectDatastore
import com.tornelix.pigment.system.AndroidFileSharer
import com.tornelix.pigment.system.FileSharer
import dagger.Module
import dagger.Provides

@Module
class ProjectModule {

    @Provides
    fun projectPresenter(projectDatastore: ProjectDatastore, fileSharer: FileSharer): ProjectMvp.Presenter = ProjectPresenter(projectDatastore, fileSharer)

    /**
     * Needs an Activity binding from the enclosing graph.
     */
    @Provides
    fun fileSharer(activity: Activity): FileSharer = AndroidFileSharer(activity)
}
