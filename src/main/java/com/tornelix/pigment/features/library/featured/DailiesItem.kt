/*
 * Shows the daily featured entry as a Groupie banner row. Binding fills in the title and the
 * optional subtitle, sets a placeholder image, then observes the view model's current daily page
 * and loads its image into the banner with Coil once it arrives.
 */
package com.tornelix.pigment.features.library.featured

import android.view.View
import coil.ImageLoader
import coil.request.ImageRequest
import com.tornelix.pigment.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class DailiesItem(
    val daily: FeaturedViewState.FeaturedViewItem.DailyViewItem,
    val viewModel: DailiesViewModel,
    val imageLoader: ImageLoader
) : Item<GroupieViewHolder>() {

    override fun getLayout() = R.layout.view_banner

    override fun isSameAs(other: Item<*>): Boolean = (other is DailiesItem && other.daily == daily)

    override fun hasSameContentAs(other: Item<*>): Boolean = isSameAs(other)

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // The cast holds because createViewHolder below always builds a BannerViewHolder.
        val holder = viewHolder as BannerViewHolder
        holder.title.text = daily.title

        if (!daily.subtitle.isNullOrBlank()) {
            holder.subtitle.visibility = View.VISIBLE
            holder.subtitle.text = daily.subtitle
        } else {
            holder.subtitle.visibility = View.GONE
        }

        holder.image.visibility = View.VISIBLE
        holder.image.setImageResource(R.drawable.leaf_placeholder)

        viewModel.currentDailyPage.observe(holder) {
            // Uses the hero image first and falls back to the thumbnail. If the resource, its data
            // or both URLs are null, the observer returns and the placeholder stays.
            val imageUrl = it?.data?.hero ?: it?.data?.thumb ?: return@observe

            val request = ImageRequest.Builder(holder.image.context)
                .data(imageUrl)
                .target(holder.image)
                .build()
            imageLoader.enqueue(request)
        }
    }

    override fun createViewHolder(itemView: View): GroupieViewHolder {
        return BannerViewHolder(itemView)
    }
}
