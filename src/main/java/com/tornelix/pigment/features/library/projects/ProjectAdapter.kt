/*
 * Shows projects in a grid through a diffing list adapter. The one item equal to blankPageProject
 * is drawn from its own layout as a blank-page tile. Each holder pushes clicks, and for real
 * projects also long clicks, into subjects that callers subscribe to, each event carrying
 * position, view and project. Callers drive selection mode from outside: they set selectable and
 * fill selections by position, then rebind so checkboxes show and the blank tile is disabled.
 * getSelectedProjects reads those flags back against the current list.
 */
package com.tornelix.pigment.features.library.projects

import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.ImageLoader
import coil.request.ImageRequest
import com.tornelix.pigment.R
import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject

class ProjectAdapter(private val imageLoader: ImageLoader)
    : ListAdapter<Project, ProjectAdapter.ViewHolder>(ProjectCallback) {

    /**
     * Read only at bind time, so a change shows once items are rebound.
     */
    var selectable = false

    val itemClicks = PublishSubject.create<SelectedProject>()
    val itemLongClicks = PublishSubject.create<SelectedProject>()
    /**
     * Keyed by adapter position, not project id; missing keys read as false.
     */
    val selections: SparseBooleanArray = SparseBooleanArray()

    init {
        setHasStableIds(true)
    }

    /**
     * The stable id comes from the data class hashCode over id, thumbnail and timestamp, so any
     * field change gives the item a new id.
     */
    override fun getItemId(position: Int) = currentList[position].hashCode().toLong()

    fun getSelectedProjects(): List<Project> {
        // Walks positions 0 until itemCount and keeps those flagged true; with three items and
        // positions 0 and 2 flagged, it returns the first and third projects.
        return (0 until itemCount)
            .filter { selections.get(it) }
            .map { getItem(it) }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(currentList[position], selectable, selections.get(position))
    }

    abstract class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(project: Project, selectable: Boolean, selected: Boolean)
    }

    class BlankPageViewHolder(
        itemView: View,
        private val clicks: Observer<SelectedProject>
    ) : ViewHolder(itemView) {

        private var project: Project? = null

        init {
            itemView.setOnClickListener {
                val p = project
                if (p != null) {
                    clicks.onNext(SelectedProject(adapterPosition, itemView, p))
                }
            }
        }

        override fun bind(project: Project, selectable: Boolean, selected: Boolean) {
            this.project = project
            // Disabling the view in selection mode stops the blank tile from emitting clicks while
            // projects are being picked.
            itemView.isEnabled = !selectable
        }
    }

    class ProjectViewHolder(
            itemView: View,
            private val clicks: Observer<SelectedProject>,
            private val longClicks: Observer<SelectedProject>,
            private val imageLoader: ImageLoader
    ) : ViewHolder(itemView) {

        private val selected: CheckBox = itemView.findViewById(R.id.selected)
        private val image: ImageView = itemView.findViewById(R.id.image)
        private var project: Project? = null

        init {
            itemView.setOnClickListener {
                val p = project
                if (p != null) {
                    clicks.onNext(SelectedProject(adapterPosition, itemView, p))
                }
            }
            itemView.setOnLongClickListener {
                val p = project
                if (p != null) {
                    longClicks.onNext(SelectedProject(adapterPosition, itemView, p))
                }
                // Consumes the long click only once a project is bound; otherwise the event passes
                // on.
                project != null
            }
        }

        override fun bind(project: Project, selectable: Boolean, selected: Boolean) {
            this.project = project
            this.selected.visibility = if (selectable) View.VISIBLE else View.GONE
            this.selected.isChecked = selected
            val request = ImageRequest.Builder(image.context)
                .data(project.thumbnail)
                .target(image)
                .build()
            // Coil loads the thumbnail file into image asynchronously.
            imageLoader.enqueue(request)
        }
    }

    data class SelectedProject(
            @Suppress("unused") val position: Int,
            @Suppress("unused") val view: View,
            val project: Project
    )

    companion object {
        /**
         * View types are layout ids, so onCreateViewHolder inflates viewType directly.
         */
        private const val VIEW_TYPE_PAGE = R.layout.row_project
        private const val VIEW_TYPE_BLANK = R.layout.row_blank_project
    }

    override fun getItemViewType(position: Int) = if (currentList[position] == blankPageProject)
        VIEW_TYPE_BLANK else VIEW_TYPE_PAGE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            VIEW_TYPE_BLANK -> BlankPageViewHolder(view, itemClicks)
            else -> ProjectViewHolder(view, itemClicks, itemLongClicks, imageLoader)
        }
    }

    /**
     * Every position spans the page_span resource value, read once when the lookup is created.
     */
    fun createSpanSizeLookup(context: Context): GridLayoutManager.SpanSizeLookup =
        object : GridLayoutManager.SpanSizeLookup() {

            private val page = context.resources.getInteger(R.integer.page_span)

            override fun getSpanSize(position: Int) = page
        }
}
