/*
 * Drives the about screen. It builds a fixed list of six items from string and color resources and
 * pushes it to the view on attach. A clicked item becomes a view action chosen by its position in
 * that list. The view is held only between onAttach and onDetach.
 */
package com.tornelix.pigment.features.about

import com.tornelix.pigment.R
import com.tornelix.pigment.util.ResourceResolver
import javax.inject.Inject

class AboutPresenter @Inject constructor(
    private val res: ResourceResolver
) : AboutMvp.Presenter {

  private var view: AboutMvp.View? = null

  private val tipsUrl = "http://blog.example/category/tips/"
  private val facebookUrl = "https://social.example/app/"
  private val uservoiceUrl = "https://feedback.example/forums/new-features"

  /**
   * The order matters: onItemClicked maps indexes 0 to 5 onto actions, so reordering or inserting
   * entries changes what each click does.
   */
  private val items = listOf(
      AboutMvp.Item(res.string(R.string.about_item_overview_title),
          res.string(R.string.about_item_overview_subtitle),
          res.color(R.color.darkPurple)),
      AboutMvp.Item(res.string(R.string.about_item_tips_title),
          res.string(R.string.about_item_tips_subtitle),
          res.color(R.color.purple)),
      AboutMvp.Item(res.string(R.string.about_item_premium_title),
          res.string(R.string.about_item_premium_subtitle),
          res.color(R.color.lightPurple)),
      AboutMvp.Item(res.string(R.string.about_item_facebook_title),
          res.string(R.string.about_item_facebook_subtitle),
          res.color(R.color.darkRed)),
      AboutMvp.Item(res.string(R.string.about_item_uservoice_title),
          res.string(R.string.about_item_uservoice_subtitle),
          res.color(R.color.lightRed)),
      AboutMvp.Item(res.string(R.string.about_item_about_title),
          res.string(R.string.about_item_about_subtitle),
          res.color(R.color.orange))
  )

  override fun onAttach(view: AboutMvp.View) {
    this.view = view
    view.showItems(items)
  }

  override fun onDetach() {
    this.view = null
  }

  override fun onItemClicked(item: AboutMvp.Item) {
    // Item is a data class, so indexOf matches by title, subtitle and color. An item not in the
    // list gives -1 and no branch runs, and a click after onDetach is dropped by the null view.
    when (items.indexOf(item)) {
      0 -> view?.showOverview()
      1 -> view?.navigateToUrl(tipsUrl)
      2 -> view?.showPremiumAccess()
      3 -> view?.navigateToUrl(facebookUrl)
      4 -> view?.navigateToUrl(uservoiceUrl)
      5 -> view?.showAbout()
    }
  }

}
