/*
 * Exposes the library's categories as LiveData mapped from the repository: only categories with a
 * positive book count are kept, and the dailies category is also dropped when its config flag is
 * off. Each step rebuilds the resource with the same status and throwable, so loading and error
 * states still reach observers.
 */
package com.tornelix.pigment.features.home.library

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel
import com.tornelix.pigment.data.config.Config
import com.tornelix.pigment.data.model.Category
import com.tornelix.pigment.data.model.OldResource
import com.tornelix.pigment.data.repository.BookRepository
import com.tornelix.pigment.util.safeMap

class LibraryViewModel(bookRepo: BookRepository, config: Config) : ViewModel() {
  val categories: LiveData<OldResource<List<Category>>>

  init {
    var liveData = bookRepo.loadCategoriesAndCounts()
        .safeMap { r ->
          val categories = r.data?.filter { it.bookCount > 0 }?.map { it.category }
          OldResource(r.status, categories, r.throwable)
        }
        .safeMap { r ->
          var result: OldResource<List<Category>> = r

          // When the dailies flag is off, the category with id "dailies" is hidden from the list.
          if (!config.getBoolean("and_feature_dailies")) {
            // Null data, as in the book-count step, stays null through the safe call.
            val categories = r.data?.filter { it.id != "dailies" }
            result = OldResource(r.status, categories, r.throwable)
          }

          result
        }

    categories = liveData
  }
}
