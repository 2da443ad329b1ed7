/*
 * Exposes a library category's books, the user's projects sorted by most recently modified, and
 * subscription status as LiveData. Books follow the category id: setCategoryId posts it, and
 * safeSwitchMap turns each new id into a repository load, so no books load before that call.
 * Favorite clicks toggle the flag on the given Book and save it through the repository.
 */
package com.tornelix.pigment.features.home.library

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.LiveDataReactiveStreams
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.tornelix.pigment.data.db.BookDao
import com.tornelix.pigment.data.model.Book
import com.tornelix.pigment.data.model.OldResource
import com.tornelix.pigment.data.project.PigmentProject
import com.tornelix.pigment.data.project.ProjectDatastore
import com.tornelix.pigment.data.repository.BookRepository
import com.tornelix.pigment.data.repository.SubscriptionRepository
import com.tornelix.pigment.util.safeSwitchMap
import com.tornelix.pigment.util.toV2Flowable

class CategoryListViewModel(
  private val bookRepo: BookRepository,
  private val projectRepo: ProjectDatastore,
  private val subsRepo: SubscriptionRepository
) : ViewModel() {

  private var categoryId: String? = null
  private val categoryIdLiveData = MutableLiveData<String>()

  val subscriber: LiveData<Boolean> = subsRepo.subscribed
  /**
   * fromPublisher needs a reactive-streams Publisher, so the sorted project stream is converted
   * with toV2Flowable first.
   */
  val projects: LiveData<List<PigmentProject>> = LiveDataReactiveStreams.fromPublisher(
      projectRepo.listProjects()
          .map { it.sortedByDescending(PigmentProject::lastModifiedDate) }
          .toV2Flowable())
  val books: LiveData<OldResource<List<BookDao.BookWithPages>>> = categoryIdLiveData.safeSwitchMap {
    bookRepo.loadBookWithPagesForCategory(it)
  }

  fun onBookFavoriteClicked(book: Book) {
    // The caller's Book object is changed in place, so it holds the new flag before the update is
    // saved.
    book.favorite = !book.favorite
    bookRepo.updateBook(book)
  }

  fun setCategoryId(categoryId: String?) {
    this.categoryId = categoryId
    // postValue hands the id to the main thread, so books switches to the new category only after
    // this method returns.
    categoryIdLiveData.postValue(categoryId)
  }

}
