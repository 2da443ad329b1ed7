/*
 * Exposes the repository's current daily page LiveData, fetched once when the view model is
 * constructed, so every reader of the property shares that one stream.
 */
package com.tornelix.pigment.features.home.featured

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel
import com.tornelix.pigment.data.model.OldResource
import com.tornelix.pigment.data.model.Page
import com.tornelix.pigment.data.repository.BookRepository

class DailiesViewModel(
    bookRepo: BookRepository
) : ViewModel() {

  val currentDailyPage: LiveData<OldResource<Page>> = bookRepo.loadCurrentDailyPage()

}
