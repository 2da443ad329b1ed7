/*
 * Shows the user's projects in a grid, lets them open one, and lets them multi-select projects to
 * delete, share or duplicate through a contextual action mode. Clicks and menu actions become
 * ProjectViewModel.Events sent into the events channel, which the view model receives as a flow
 * and answers with a stream of states that drive the spinner, error snackbar, empty view and
 * adapter list. The action mode and the adapter share selection state: starting the mode makes
 * items selectable, and ending it clears the selections and resets actionMode to null. onStop ends
 * both the action mode and any open loading dialog.
 */
package com.tornelix.pigment.features.library.projects

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import com.google.android.material.snackbar.Snackbar
import com.tornelix.pigment.R
import com.tornelix.pigment.core.view.ProgressDialog
import com.tornelix.pigment.core.view.viewBinding
import com.tornelix.pigment.core.widget.PaddedItemDecoration
import com.tornelix.pigment.features.library.databinding.FragmentProjectsBinding
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.receiveAsFlow
import timber.log.Timber

@AndroidEntryPoint
class ProjectFragment : Hilt_ProjectFragment(R.layout.fragment_projects) {
  val binding by viewBinding(FragmentProjectsBinding::bind)
  private val projectViewModel by viewModels<ProjectViewModel>()
  private val events =
    Channel<ProjectViewModel.Events>()

  @Inject
  lateinit var imageLoader: ImageLoader

  private lateinit var adapter: ProjectAdapter

  private var loadingDialog: AlertDialog? = null

  private var actionMode: ActionMode? = null
  private val actionModeCallback = object : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
      activity!!.menuInflater.inflate(R.menu.action_projects, menu)
      return true
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
      when (item?.itemId) {
        R.id.delete -> {
          // Despite its name this is the list of selected projects; its size picks the plural
          // form, so three selected items give quantity 3 for both the plural choice and the
          // format argument.
          val projectCount = adapter.getSelectedProjects()
          AlertDialog.Builder(requireActivity())
            .setTitle(R.string.delete_confirm_title)
            .setMessage(
              resources.getQuantityString(
                R.plurals.delete_confirm_message,
                projectCount.size,
                projectCount.size
              )
            )
            .setPositiveButton(
              R.string.delete_confirm_delete
            ) { dialog, _ ->
              events.offer(
                ProjectViewModel.Events.DeleteProjectsClicked(
                  projectCount
                )
              )
              // The action mode ends only after the delete is confirmed; cancelling the dialog
              // keeps the current selection.
              actionMode?.finish()
              dialog.dismiss()
            }
            .setNegativeButton(R.string.button_cancel) { dialog, _ ->
              dialog.cancel()
            }
            .show()
        }
        R.id.share -> {
          events.offer(ProjectViewModel.Events.ShareProjectsClicked(adapter.getSelectedProjects()))
          mode?.finish()
        }
        R.id.duplicate -> {
          events.offer(ProjectViewModel.Events.DuplicateProjectsClicked(adapter.getSelectedProjects()))
          mode?.finish()
        }
        else -> return false
      }
      return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
      // Ending the mode restores the normal status bar colour and makes items unselectable, then
      // clears selections so the next mode starts with nothing selected.
      activity!!.window.statusBarColor = ContextCompat.getColor(activity!!, R.color.colorPrimaryDark)
      adapter.selectable = false
      adapter.notifyDataSetChanged()
      val selections = adapter.selections
      for (i in 0 until selections.size()) {
        val key = selections.keyAt(i)
        val value = selections.valueAt(i)
        adapter.notifyItemChanged(key)
      }
      adapter.selections.clear()
      actionMode = null
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
      // Preparing the mode switches the status bar to the action-mode colour and redraws every
      // item so they render as selectable.
      activity!!.window.statusBarColor = ContextCompat.getColor(activity!!, R.color.bg_action_mode_dark)
      adapter.selectable = true
      adapter.notifyDataSetChanged()
      return true
    }
  }

  /**
   * Called on full data-set changes, so the empty view and the list swap whenever the adapter
   * reports it holds no items.
   */
  private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
      if (adapter.itemCount == 0) {
        showEmpty()
      } else {
        showList()
      }
    }
  }

  override fun onDestroyView() {
    // Pairs with the registration in onViewCreated so the observer is not left attached to the
    // adapter after the view is gone.
    adapter.unregisterAdapterDataObserver(adapterDataObserver)
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    // Requests a fresh project list every time the fragment resumes.
    events.offer(ProjectViewModel.Events.RefreshClicked)
  }

  override fun onStop() {
    loadingDialog?.dismiss()
    loadingDialog = null
    // Finishing the mode runs onDestroyActionMode, which resets the adapter's selection state
    // before the fragment stops.
    actionMode?.finish()
    actionMode = null
    super.onStop()
  }

  @ExperimentalCoroutinesApi
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    adapter = ProjectAdapter(imageLoader)

    // The grid has 12 spans; the adapter's span size lookup decides how many of them each item
    // occupies.
    val layoutLanscape = 12
    val layoutManager = GridLayoutManager(activity, layoutLanscape)
    layoutManager.setSpanSizeLookup(adapter.createSpanSizeLookup(requireContext()))

    binding.list.layoutManager = layoutManager
    // Registered before the adapter is attached so the empty/list toggle sees the first change.
    adapter.registerAdapterDataObserver(adapterDataObserver)
    binding.list.adapter = adapter

    val padding = resources.getDimensionPixelSize(R.dimen.padding_super_tiny)
    val padder = PaddedItemDecoration(binding.list, padding)
    adapter.registerAdapterDataObserver(padder.dataObserver)
    binding.list.addItemDecoration(padder)

    // Both click streams are disposed when the view lifecycle reaches ON_DESTROY.
    adapter.itemLongClicks
      .autoDispose(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY))
      .subscribe { selectedProject ->
        if (selectedProject.project != blankPageProject) {
          // A long press starts selection and marks the pressed item; a long press while already
          // selecting ends the mode instead.
          if (actionMode == null) {
            actionMode = requireActivity().startActionMode(actionModeCallback)
            val position = selectedProject.position
            adapter.selections.put(position, true)
            adapter.notifyItemChanged(position)
            actionMode?.setTitle(
              getString(
                R.string.project_selection,
                adapter.getSelectedProjects().size
              )
            )
          } else {
            actionMode?.finish()
          }
        }
      }

    adapter.itemClicks
      .autoDispose(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY))
      .subscribe { selectedProject ->
        if (actionMode != null && selectedProject.project != blankPageProject) {
          val position = selectedProject.position
          // Each click flips the selected flag at that position; deselecting the last item ends
          // the mode.
          adapter.selections.put(position, !adapter.selections.get(position))
          adapter.notifyItemChanged(position)

          if (adapter.getSelectedProjects().isEmpty()) {
            actionMode?.finish()
          } else {
            actionMode?.setTitle(
              getString(
                R.string.project_selection,
                adapter.getSelectedProjects().size
              )
            )
          }
        } else {
          // Show a cancelable progress dialog themed with the activity's alert dialog theme
          val context: Context = requireActivity()
          val typedValue = TypedValue()
          context.theme.resolveAttribute(R.attr.alertDialogTheme, typedValue, true)
          val dialog = ProgressDialog(context, typedValue.resourceId)
          val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null)
          dialogView.findViewById<TextView>(R.id.message)?.setText(R.string.loading)
          dialog.setView(dialogView)
          dialog.setCancelable(true)
          dialog.show()
          loadingDialog = dialog
          events.offer(ProjectViewModel.Events.ProjectClicked(selectedProject.project))
        }
      }

    // Until the first state arrives only the loading indicator is visible.
    binding.loading.visibility = View.VISIBLE
    binding.empty.visibility = View.INVISIBLE
    binding.list.visibility = View.INVISIBLE

    // Collection runs only while the view is at least started; receiveAsFlow lets each queued
    // event be delivered to a single collector.
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
      projectViewModel.invoke(events.receiveAsFlow()).collect {
        binding.loading.visibility = if (it.loading) View.VISIBLE else View.GONE
        if (!it.loading) {
          loadingDialog?.dismiss()
          loadingDialog = null
        }
        // Every state that carries an error logs it and shows a snackbar, independent of whether
        // projects were also returned.
        it.error?.let {
          Timber.e(it, "Failed to load projects")
          Snackbar.make(
            requireView(),
            R.string.error_loading_projects,
            Snackbar.LENGTH_LONG
          ).show()
        }

        // An empty project list only switches to the empty view; submitList is not called, so the
        // adapter keeps whatever items it held before.
        if (it.projects.isEmpty()) {
          showEmpty()
        } else {
          showList()
          adapter.submitList(it.projects)
        }
      }
    }
  }

  /**
   * Exactly one of the empty view, spinner and list is visible after each of these helpers.
   */
  fun showEmpty() {
    binding.empty.visibility = View.VISIBLE
    binding.loading.visibility = View.INVISIBLE
    binding.list.visibility = View.INVISIBLE
  }

  fun showList() {
    binding.list.visibility = View.VISIBLE
    binding.loading.visibility = View.INVISIBLE
    binding.empty.visibility = View.INVISIBLE
  }
}
