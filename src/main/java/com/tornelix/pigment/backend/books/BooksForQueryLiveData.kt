package com.tornelix.pigment.backend.books

import androidx.lifecycle.LiveData

object BooksForQueryLiveData: () -> LiveData<List<BookWithPage>> {
    override fun invoke(): LiveData<List<BookWithPage>> {
        // Starts from an empty list, which the block below leaves unchanged.
        return liveData(emptyList(), BooksForQueryLiveDataBlock)
    }
}
