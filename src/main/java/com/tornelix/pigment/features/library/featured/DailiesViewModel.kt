/*
 * Holds the repository's current daily page as LiveData. It is requested once, when the view model
 * is built, and banner items observe it.
 */
package com.tornelix.pigment.features.library.featured

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.tornelix.pigment.backend.model.OldResource
import com.tornelix.pigment.backend.repository.BookRepository
import com.tornelix.pigment.db.models.Page

class DailiesViewModel(bookRepo: BookRepository) : ViewModel() {

    val currentDailyPage: LiveData<OldResource<Page>> = bookRepo.loadCurrentDailyPage()

}
