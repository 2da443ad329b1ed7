package com.tornelix.pigment.data.repository

import com.tornelix.pigment.data.model.LayoutElement
import com.tornelix.pigment.data.model.Page
import com.tornelix.pigment.data.model.Pages

// Orders pages by their position in the element's id list, last id first.
class PageIdComparator(private val element: LayoutElement) : Comparator<Page> {
  /**
   * Indexes lie between -1 and the list size, so the subtraction cannot overflow. A non-Pages
   * element makes the cast throw.
   */
  override fun compare(page: Page, page1: Page) =
      (element as Pages).pageIds.indexOf(page1.id) - (element as Pages).pageIds.indexOf(page.id)
}
