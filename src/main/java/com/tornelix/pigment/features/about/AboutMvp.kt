/*
 * Contract between the about screen's view and presenter, plus the item shown in its list.
 */
package com.tornelix.pigment.features.about

import android.support.annotation.ColorInt
import com.tornelix.pigment.features.Mvp

interface AboutMvp {

  interface View {

    fun showItems(items: List<Item>)

    fun showOverview()

    fun showAbout()

    fun showPremiumAccess()

    fun navigateToUrl(url: String)

  }

  interface Presenter : Mvp.Presenter<View> {

    fun onItemClicked(item: Item)

  }

  data class Item(val title: String, val subtitle: String, @ColorInt val color: Int)

}
