/*
 * Presenter for the projects screen: onAttach subscribes to the datastore's project list on the IO
 * scheduler and forwards each result or error to the view on the main thread. The latest list is
 * kept so onDetach can close its projects, then drop the view and cancel the listing. Delete,
 * duplicate and share act on caller-supplied lists and report failures through the view if one is
 * attached.
 */
package com.tornelix.pigment.features.home.projects

import com.tornelix.pigment.data.PigmentProject
import com.tornelix.pigment.data.ProjectDatastore
import com.tornelix.pigment.system.FileSharer
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class ProjectPresenter(private val projectDatastore: ProjectDatastore, private val fileSharer: FileSharer) : ProjectMvp.Presenter {

    private var view: ProjectMvp.View? = null
    private var subscriptions: CompositeSubscription? = null
    private var projects: List<PigmentProject>? = null

    override fun onAttach(view: ProjectMvp.View) {
        this.view = view

        subscriptions = CompositeSubscription()
        subscriptions?.add(projectDatastore.listProjects()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ projects ->
                this.projects = projects
                this.view?.showProjects(projects)
            }, { throwable ->
                this.view?.showError(throwable)
            }))
    }

    override fun onDetach() {
        projects?.let {
            // Nulled before closing so the field never holds the closed list.
            projects = null
            it.forEach { it.close() }
        }
        view = null
        subscriptions?.unsubscribe()
        subscriptions = null
    }

    override fun deleteProjects(projects: List<PigmentProject>) {
        projects.forEach {
            projectDatastore.deleteProject(it.projectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { throwable -> view?.showError(throwable) })
        }
    }

    override fun duplicateProjects(projects: List<PigmentProject>) {
        projects.forEach {
            projectDatastore.copyProject(it)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { throwable -> view?.showError(throwable) })
        }
    }

    override fun shareProjects(projects: List<PigmentProject>) {
        // Exports run per project and toList waits for all of them, so fileSharer gets one list
        // only after every export succeeds; any failure skips sharing and shows the error, and an
        // empty input shares an empty list.
        Observable.from(projects)
            .flatMap {
                projectDatastore.exportProject(it.projectId)
            }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                fileSharer.shareFiles(it)
            }, { throwable ->
                view?.showError(throwable)
            })
    }
}
