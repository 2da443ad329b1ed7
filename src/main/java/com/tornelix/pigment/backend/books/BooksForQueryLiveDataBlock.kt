package com.tornelix.pigment.backend.books

import androidx.lifecycle.MutableLiveData

object BooksForQueryLiveDataBlock:
    (MutableLiveData<List<BookWithPage>>) -> Unit {
        /**
         * Sets no value and starts no work on the given LiveData.
         */
        override fun invoke(liveData: MutableLiveData<List<BookWithPage>>) {
            // Keeps the initial empty value; nothing else to set up.
        }

}
