/*
 * Binds the daily banner card with fixed text, a blue button tint and a bundled illustration, then
 * swaps in the current daily page's artwork when the view model's LiveData delivers it. The view
 * holder is the lifecycle owner here, so this card gets updates only while that holder is started
 * or resumed.
 */
package com.tornelix.pigment.features.home.featured

import android.arch.lifecycle.Observer
import android.view.View
import com.bumptech.glide.RequestManager
import com.tornelix.pigment.R
import com.tornelix.pigment.data.model.Dailies
import com.tornelix.pigment.data.model.OldResource
import com.tornelix.pigment.data.model.Page
import com.xwray.groupie.Item

class DailiesItem(
    private val dailies: Dailies,
    private val viewModel: DailiesViewModel,
    val glide: RequestManager
) : Item<BannerViewHolder>() {

  override fun bind(viewHolder: BannerViewHolder, position: Int) {
    viewHolder.title.text = dailies.title

    if (dailies.subtitle != null) {
      viewHolder.subtitle.visibility = View.VISIBLE
      viewHolder.subtitle.text = dailies.subtitle
    } else {
      viewHolder.subtitle.visibility = View.GONE
    }

    viewHolder.setBannerColorResource(R.color.brilliant_blue)
    viewHolder.image.setImageResource(R.drawable.illu_dailies)

    viewModel.currentDailyPage.observe(viewHolder, object : Observer<OldResource<Page>> {
      override fun onChanged(resource: OldResource<Page>?) {
        // TODO handle errors and load states
        val url = resource?.data?.hero ?: resource?.data?.thumb
        // The hero image is preferred over the thumbnail. If the resource, its data or both URLs
        // are null, the bundled illustration stays in place.
        url?.let {
          glide.load(it)
              .into(viewHolder.image)
        }
      }
    })
  }

  override fun createViewHolder(itemView: View) = BannerViewHolder(itemView)

  override fun getLayout(): Int = R.layout.banner_item
}
