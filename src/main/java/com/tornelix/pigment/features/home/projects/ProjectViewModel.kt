/*
 * Holds the observable project list for the home screen and turns share requests into exported
 * files. shareProjects posts a list into _sharedProjects, and sharedProjects switch-maps each new
 * list into a mediator. That mediator exports every project and posts the gathered files as one
 * list. Delete and duplicate start one datastore call per project and do not wait for any of them.
 */
package com.tornelix.pigment.features.home.projects

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import com.tornelix.pigment.data.project.PigmentProject
import com.tornelix.pigment.data.project.ProjectDatastore
import com.tornelix.pigment.util.mediatorLiveData
import com.tornelix.pigment.util.mutableLiveData
import com.tornelix.pigment.util.safeSwitchMap
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import rx.Observable

class ProjectViewModel(
  private val projectDatastore: ProjectDatastore
) : ViewModel() {

  val projects: Observable<List<PigmentProject>> = projectDatastore.listProjects()

  /**
   * Only the input side of sharing: each list posted here starts a new round of exports in
   * sharedProjects.
   */
  private val _sharedProjects: MutableLiveData<List<PigmentProject>> = mutableLiveData<List<PigmentProject>> { }
  val sharedProjects: LiveData<List<File>> = _sharedProjects.safeSwitchMap { projectList ->
    mediatorLiveData<List<File>> {
      val files = mutableListOf<File>()
      // Posts the collected files once every export has reported back.
      val counter = AtomicInteger(projectList.size)
      projectList.forEach { project ->
        val file = projectDatastore.exportProject(project.projectId)
        addSource(file, object : Observer<File?> {
          override fun onChanged(t: File?) {
            // Detaching after the first value means each export is counted once, so a later
            // emission cannot decrement the counter again.
            removeSource(file)
            if (t != null) {
              files.add(t)
            }
            // A null export still counts down. With 3 projects where one export gives null, the
            // counter goes 3, 2, 1, 0 and two files are posted.
            val value = counter.decrementAndGet()
            if (value == 0) {
              postValue(files)
            }
          }
        })
      }
    }
  }

  fun deleteProjects(projects: List<PigmentProject>) {
    // Each project gets its own subscription, so the calls run independently and their results are
    // not collected here.
    projects.forEach { project ->
      projectDatastore.deleteProject(project.projectId).subscribe({ }, { })
    }
  }

  fun duplicateProjects(projects: List<PigmentProject>) {
    projects.forEach { project ->
      projectDatastore.copyProject(project).subscribe({ }, { })
    }
  }

  fun shareProjects(projects: List<PigmentProject>) {
    _sharedProjects.postValue(projects)
  }
}
