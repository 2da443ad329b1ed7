/*
 * Shows the user's projects in a grid and switches between loading, empty and list views as the
 * adapter's data changes. In onStart it subscribes to the view model's project stream and to the
 * adapter's click and long-click streams, and onStop tears all of these down. A long click starts
 * a contextual action mode, in which clicks toggle selection and the menu deletes (after
 * confirmation), shares or duplicates the selected projects. Outside that mode a click shows a
 * progress dialog and opens the editor. Files to share come back through an observed view model
 * value and are handed to the activity.
 */
package com.tornelix.pigment.features.home.projects

import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Build
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.tornelix.pigment.R
import com.tornelix.pigment.data.project.PigmentProject
import com.tornelix.pigment.features.editor.EditActivity
import com.tornelix.pigment.injection.Injectable
import com.tornelix.pigment.loader.ProjectImageLoader
import com.tornelix.pigment.util.observe
import com.tornelix.pigment.util.shareFiles
import com.tornelix.pigment.view.ProgressDialog
import com.tornelix.pigment.viewmodel.HasViewModelFactory
import com.tornelix.pigment.widget.PaddedItemDecoration

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_projects.*

import rx.subscriptions.CompositeSubscription

import timber.log.Timber

class ProjectFragment : Fragment(), Injectable, HasViewModelFactory {

  @Inject lateinit var projectImageLoader: ProjectImageLoader

  override lateinit var viewModelFactory: ViewModelProvider.Factory

  /**
   * Built on first access. Because `this` is a Fragment, the Fragment branch supplies the
   * provider, and reading viewModelFactory throws if that lateinit property has not yet been
   * assigned.
   */
  val projectViewModel: ProjectViewModel by lazy {
    val factory: HasViewModelFactory = this
    // The provider is scoped to whichever host type this factory owner is.
    val provider = when (factory) {
      is FragmentActivity -> ViewModelProviders.of(factory, factory.viewModelFactory)
      is Fragment -> ViewModelProviders.of(factory, factory.viewModelFactory)
      else -> throw IllegalArgumentException("HasViewModelFactory can only be applied to FragmentActivities and Fragments.")
    }
    provider.get(ProjectViewModel::class.java)
  }

  private lateinit var adapter: ProjectAdapter
  /**
   * An unsubscribed CompositeSubscription immediately unsubscribes anything added later, so onStop
   * swaps in a fresh one for the next onStart.
   */
  private var subscriptions = CompositeSubscription()
  private var loadingDialog: AlertDialog? = null

  private var actionMode: ActionMode? = null

  private fun showEmpty() {
    empty.visibility = View.VISIBLE
    loading.visibility = View.INVISIBLE
    list.visibility = View.INVISIBLE
  }

  private fun showList() {
    list.visibility = View.VISIBLE
    loading.visibility = View.INVISIBLE
    empty.visibility = View.INVISIBLE
  }

  private fun showLoading() {
    loading.visibility = View.VISIBLE
    empty.visibility = View.INVISIBLE
    list.visibility = View.INVISIBLE
  }

  /**
   * Only onChanged is overridden, so the empty/list switch happens on whole-dataset change
   * notifications, not on per-item ones.
   */
  private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
      if (adapter.itemCount == 0) showEmpty()
      else showList()
    }
  }

  private val actionModeCallback = object : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
      activity!!.menuInflater.inflate(R.menu.project_action_menu, menu)
      return true
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
      when (item?.itemId) {
        R.id.delete -> {
          // The mode is not finished here; confirmDelete finishes it only on confirmation, so
          // cancelling keeps the current selection.
          confirmDelete(adapter.getSelectedProjects())
          return true
        }

        R.id.share -> {
          projectViewModel.shareProjects(adapter.getSelectedProjects())
          mode?.finish()
          return true
        }

        R.id.duplicate -> {
          projectViewModel.duplicateProjects(adapter.getSelectedProjects())
          mode?.finish()
          return true
        }
      }

      return false
    }

    // Restores the normal status bar colour, leaves selection mode and clears actionMode so the
    // next long click starts a new mode.
    override fun onDestroyActionMode(mode: ActionMode?) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        activity!!.window.statusBarColor = ContextCompat.getColor(activity!!, R.color.colorPrimaryDark)
      }

      adapter.isSelectable = false
      adapter.clearSelection()
      actionMode = null
    }

    // Tints the status bar for the mode and lets the adapter accept selections while it is active.
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        activity!!.window.statusBarColor = ContextCompat.getColor(activity!!, R.color.action_mode)
      }

      adapter.isSelectable = true
      return true
    }
  }

  /**
   * The plural message takes the count twice, once to pick the quantity form and once as the
   * format argument, so 3 projects yield the "3" form of the text.
   */
  fun confirmDelete(projects: List<PigmentProject>) {
    AlertDialog.Builder(activity!!)
      .setTitle(R.string.really_delete_title)
      .setMessage(resources.getQuantityString(R.plurals.really_delete_description, projects.size,
        projects.size))
      .setPositiveButton(R.string.really_delete_confirm, { dialog, _ ->
        projectViewModel.deleteProjects(projects)
        // Ends selection mode only after the delete has been requested.
        actionMode?.finish()
        dialog.dismiss()
      })
      .setNegativeButton(R.string.cancel, { dialog, _ ->
        dialog.cancel()
      }).show()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_projects, container, false)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    adapter = ProjectAdapter(projectImageLoader)

    // Items lay out on 12 spans, and the adapter's lookup sets each item's width; an item given 4
    // spans puts three items on a row.
    val manager = GridLayoutManager(activity, 12)
    manager.spanSizeLookup = adapter.createSpanSizeLookup(context!!)

    list.layoutManager = manager
    // Registered before the adapter is attached and unregistered in onDestroy, so visibility
    // tracks every data change in between.
    adapter.registerAdapterDataObserver(adapterDataObserver)
    list.adapter = adapter

    val paddingPx = resources.getDimensionPixelSize(R.dimen.previewPadding)
    list.addItemDecoration(PaddedItemDecoration(list, paddingPx))

    // Share event
    observe(projectViewModel.sharedProjects, this) { it?.let { activity?.shareFiles(it) } }

    // The loading view stays until the first project list arrives and the adapter reports a
    // change.
    showLoading()
  }

  override fun onDestroy() {
    adapter.unregisterAdapterDataObserver(adapterDataObserver)
    super.onDestroy()
  }

  override fun onStart() {
    super.onStart()

    subscriptions.add(
      projectViewModel.projects.subscribe({
        adapter.setProjects(it)
      }, { showError(it) }))

    // A long click while the mode is already active ends it instead of starting another.
    subscriptions.add(adapter.getItemLongClicks().subscribe {
      if (actionMode == null) {
        actionMode = activity!!.startActionMode(actionModeCallback)
        // The long-clicked item becomes the first selection, so the title starts at a count of 1.
        adapter.setSelected(it.position, true)
        actionMode?.title = getString(R.string.selected_count, adapter.getSelectedProjects().size)
      } else {
        actionMode?.finish()
      }
    })

    subscriptions.add(adapter.getItemClicks().subscribe {
      if (actionMode != null) {
        adapter.toggleSelection(it.position)
        // Deselecting the last item closes the mode, which also clears the adapter's selection
        // state.
        if (adapter.getSelectedProjects().isEmpty()) {
          actionMode?.finish()
        } else {
          val count = adapter.getSelectedProjects().size
          actionMode?.title = getString(R.string.selected_count, count)
        }
      } else {
        // Any earlier dialog is dismissed first so only one is ever held; onStop dismisses the
        // current one.
        loadingDialog?.dismiss()
        loadingDialog = ProgressDialog.Builder(activity!!)
          .setMessage(R.string.dialog_loading_project)
          .show()
        EditActivity.navigate(activity!!, it.project, it.view)
      }
    })
  }

  override fun onStop() {
    loadingDialog?.dismiss()
    loadingDialog = null
    // Finishing the mode runs onDestroyActionMode, which resets the status bar and the selection
    // before the streams are dropped.
    actionMode?.finish()
    actionMode = null
    subscriptions.unsubscribe()
    subscriptions = CompositeSubscription()
    super.onStop()
  }

  fun showError(error: Throwable) {
    Timber.e(error, "Failed to load projects")
    showEmpty()
    // Requires the fragment's view to exist; errors are logged and the empty view is shown behind
    // the snackbar.
    Snackbar.make(view!!, R.string.project_load_error, Snackbar.LENGTH_LONG).show()
  }

}
