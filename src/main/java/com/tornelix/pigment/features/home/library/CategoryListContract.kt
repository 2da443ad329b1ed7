/*
 * Declares what the category list view and its presenter exchange: the presenter takes a category
 * id and favorite clicks and exposes subscription state, projects and books as streams.
 */
package com.tornelix.pigment.features.home.library

import com.tornelix.pigment.data.Book
import com.tornelix.pigment.data.PigmentProject
import com.tornelix.pigment.features.Mvp
import rx.Observable

interface CategoryListContract {
  interface View

  interface Presenter : Mvp.Presenter<View> {
    fun setCategoryId(categoryId: String?)

    fun onBookFavoriteClicked(book: Book)

    fun getSubscribedObservable(): Observable<Boolean>
    fun getProjectsObservable(): Observable<List<PigmentProject>>
    fun getBooksObservable(): Observable<List<Book>>
  }
}
