/*
 * Shows projects in a grid RecyclerView, each row with a thumbnail and a checkbox that appears
 * only in selectable mode. Callers push the list with setProjects and change the mode and
 * per-position selection flags, and each change triggers a rebind. onBindViewHolder passes the
 * item, the mode and its flag to ViewHolder.bind. Every holder writes taps and long taps to the
 * adapter's shared itemClicks and itemLongClicks subjects, carrying position, view and project.
 * Thumbnails come from the injected ProjectImageLoader.
 */
package com.tornelix.pigment.features.home.projects

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tornelix.pigment.R
import com.tornelix.pigment.data.project.PigmentProject
import com.tornelix.pigment.loader.ProjectImageLoader
import kotlinx.android.synthetic.main.row_project.view.*
import rx.Observer
import rx.Subscription
import rx.subjects.PublishSubject

class ProjectAdapter(private val projectImageLoader: ProjectImageLoader) : RecyclerView.Adapter<ProjectAdapter.ViewHolder>() {

  private val items = ArrayList<PigmentProject>()
  /**
   * Flags are keyed by list position, not by project, and positions never set read as false.
   */
  private val selections = SparseBooleanArray()
  private var selectable: Boolean = false

  val itemClicks = PublishSubject.create<SelectedProject>()
  val itemLongClicks = PublishSubject.create<SelectedProject>()

  data class SelectedProject(val position: Int,
                             val view: View,
                             val project: PigmentProject)

  init {
    setHasStableIds(true)
  }

  override fun getItemCount() = items.size

  /**
   * The stable id is derived from the project file's absolute path, so a project keeps its id when
   * setProjects reloads the list.
   */
  override fun getItemId(position: Int) = items[position].file.absolutePath.hashCode().toLong()

  override fun onBindViewHolder(holder: ViewHolder, position: Int) =
      holder.bind(items[position], selectable, selections.get(position))

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.row_project, parent, false)
    return ViewHolder(view, itemClicks, itemLongClicks, projectImageLoader)
  }

  fun createSpanSizeLookup(context: Context) : GridLayoutManager.SpanSizeLookup {
    return object : GridLayoutManager.SpanSizeLookup() {
      /**
       * Every position returns this resource value, so each item takes the same number of columns.
       */
      val page = context.resources.getInteger(R.integer.projects_primary_page_span)
      override fun getSpanSize(position: Int) = page
    }
  }

  fun setProjects(projects: List<PigmentProject>) {
    items.clear()
    items.addAll(projects)
    notifyDataSetChanged()
  }

  fun setSelectable(selectable: Boolean) {
    this.selectable = selectable
    notifyDataSetChanged()
  }

  fun toggleSelection(position: Int) {
    // A position that was never set reads as false, so the first toggle selects it.
    selections.put(position, !selections.get(position))
    notifyItemChanged(position)
  }

  fun clearSelection() {
    selections.clear()
    notifyDataSetChanged()
  }

  fun getSelectedProjects() : List<PigmentProject> {
    // Walks items by index and keeps those whose position flag is true. Flags for positions past
    // the end of the list are ignored.
    return items.filterIndexed { i, _ -> selections.get(i) }
  }

  fun setSelected(position: Int, selected: Boolean) {
    selections.put(position, selected)
    notifyItemChanged(position)
  }

  class ViewHolder(itemView: View,
                   private val clicks: Observer<SelectedProject>,
                   private val longClicks: Observer<SelectedProject>,
                   private val projectImageLoader: ProjectImageLoader) : RecyclerView.ViewHolder(itemView) {

    var project: PigmentProject? = null
      private set

    private var subscription: Subscription? = null

    init {
      itemView.setOnClickListener {
        project?.let { clicks.onNext(SelectedProject(adapterPosition, itemView, it)) }
      }
      itemView.setOnLongClickListener {
        project?.let { longClicks.onNext(SelectedProject(adapterPosition, itemView, it)) }
        // Returning true consumes the long press only when a project is bound.
        return@setOnLongClickListener project != null
      }
    }

    fun bind(project: PigmentProject, selectable: Boolean, selected: Boolean) {
      this.project = project
      // Resets the image first so a recycled row doesn't show the previous project's picture while
      // the new thumbnail loads.
      itemView.image.setImageResource(R.drawable.image_placeholder)

      itemView.selected.visibility = if (selectable) View.VISIBLE else View.GONE
      itemView.selected.isChecked = selected

      subscription?.unsubscribe()

      projectImageLoader.loadThumbnail(project)
          .placeholder(R.drawable.image_placeholder)
          .error(R.drawable.image_placeholder)
          .animate(android.R.anim.fade_in)
          .into(itemView.image)
    }
  }
}
