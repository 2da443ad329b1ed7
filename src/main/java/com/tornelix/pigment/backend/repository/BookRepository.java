/*
 * Read access to books and pages, each result as LiveData of OldResource, plus a write for a
 * single book. The id lookups take varargs, so any number of ids, including none, may be passed.
 */
package com.tornelix.pigment.backend.repository;

import androidx.lifecycle.LiveData;

import com.tornelix.pigment.backend.model.OldResource;
import com.tornelix.pigment.db.models.Book;
import com.tornelix.pigment.db.models.Page;

import java.util.List;

public interface BookRepository {

    LiveData<OldResource<List<Book>>> loadBooks();

    LiveData<OldResource<List<Book>>> loadBooksForQuery(String query);

    LiveData<OldResource<List<Book>>> loadBooksByIds(String... ids);

    LiveData<OldResource<List<Book>>> loadFavoriteBooks();

    LiveData<OldResource<Page>> loadCurrentDailyPage();

    LiveData<OldResource<Page>> loadPageById(String pageId);

    LiveData<OldResource<List<Page>>> loadPagesByIds(String... pageId);

    void updateBook(Book book);
}
