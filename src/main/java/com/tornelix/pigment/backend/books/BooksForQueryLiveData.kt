/*
 * Builds a LiveData of book-with-page lists that starts empty; BooksForQueryLiveDataBlock leaves
 * it unchanged.
 */
package com.tornelix.pigment.backend.books

import androidx.lifecycle.LiveData
import com.tornelix.pigment.livedata.liveData

object BooksForQueryLiveData: () -> LiveData<List<BookWithPage>> {
    override fun invoke(): LiveData<List<BookWithPage>> {
        return liveData(emptyList(), BooksForQueryLiveDataBlock)
    }
}
