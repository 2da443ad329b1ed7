/*
 * Supplies the about screen's list content and its navigation events. items is a LiveData that
 * rebuilds a fixed list of six Items, each with a title, subtitle and color taken from the
 * ResourceResolver, whenever it becomes active. destination wraps the mutable _destination, which
 * starts at Dashboard. Because _destination is internal, code in the same module can push new
 * destinations, and observers receive them through the LiveEvent view.
 */
package com.tornelix.pigment.features.about

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.tornelix.pigment.R
import com.tornelix.pigment.core.util.ResourceResolver
import com.tornelix.pigment.livedata.LiveEvent
import com.tornelix.pigment.livedata.asLiveEvent

class AboutViewModel(res: ResourceResolver) : ViewModel() {

    val tipsUrl = "http://pixiteapps.com/blog/category/pigment/"
    val facebookUrl = "https://www.facebook.com/PigmentApp/"
    val uservoiceUrl = "http://support.pixiteapps.com/pigmentandroid"

    val items = object : MutableLiveData<List<Item>>() {
        // onActive runs each time the first observer becomes active, so the list is rebuilt and
        // its resources resolved again after every inactive period.
        override fun onActive() {
            value = listOf(
                Item(
                    title = res.string(R.string.about_item_overview_title),
                    subtitle = res.string(R.string.about_item_overview_subtitle),
                    color = res.color(R.color.about_item_overview)
                ),
                Item(
                    title = res.string(R.string.about_item_tips_title),
                    subtitle = res.string(R.string.about_item_tips_subtitle),
                    color = res.color(R.color.about_item_tips)
                ),
                Item(
                    title = res.string(R.string.about_item_premium_title),
                    subtitle = res.string(R.string.about_item_premium_subtitle),
                    color = res.color(R.color.about_item_premium)
                ),
                Item(
                    title = res.string(R.string.about_item_facebook_title),
                    subtitle = res.string(R.string.about_item_facebook_subtitle),
                    color = res.color(R.color.about_item_facebook)
                ),
                Item(
                    title = res.string(R.string.about_item_uservoice_title),
                    subtitle = res.string(R.string.about_item_uservoice_subtitle),
                    color = res.color(R.color.about_item_uservoice)
                ),
                Item(
                    title = res.string(R.string.about_item_about_title),
                    subtitle = res.string(R.string.about_item_about_subtitle),
                    color = res.color(R.color.about_item_about)
                )
            )
        }
    }

  /**
   * Starts at Dashboard, so the first observer receives a destination straight away.
   */
  internal val _destination = MutableLiveData<Destination>().apply { value = Destination.Dashboard() }
  /**
   * Read-only view for observers; writes go through _destination.
   */
  val destination: LiveEvent<Destination> = _destination.asLiveEvent()

}
