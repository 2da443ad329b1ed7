/*
 * Declares the data-access contract for books as abstract methods: observable LiveData and Flow
 * reads, a Continuation-based batch lookup, a blocking read, and update, delete, tag insert and
 * pruning writes. Inserts are inherited from BaseDao, and the concrete queries live in the
 * generated subclass.
 */
package com.tornelix.pigment.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;

import com.tornelix.pigment.db.models.Book;
import com.tornelix.pigment.db.models.Tag;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for Book rows; inserts come from BaseDao<Book>.
 */
@Dao
public abstract class BookDao extends BaseDao<Book> {

  public abstract LiveData<List<Book>> loadBooks();

  /**
   * Varargs, so callers may pass any number of ids, including none.
   */
  public abstract LiveData<List<Book>> loadBooksByIds(String... bookIds);

  public abstract LiveData<List<Book>> loadBooksForQuery(String query);

  public abstract LiveData<List<Book>> loadFavoriteBooks();

  /**
   * A Continuation parameter with an Object return is the Java shape of a Kotlin suspend function,
   * so the implementation may return the list or a suspension marker.
   */
  public abstract Object getBooksForIds(List<String> bookIds, Continuation<? super List<Book>> continuation);

  public abstract Flow<List<Book>> getBooksForPageIds(List<String> pageIds);

  /**
   * Runs synchronously and returns a plain List, so it must be called off the main thread.
   */
  public abstract List<Book> getBooksWithoutDailies();

  public abstract void update(Book book);

  public abstract void deleteBooks(Book... books);

  public abstract void insertTagBooks(List<Tag> tags);

  public abstract void removeBooksWithoutPagesPurchased(List<String> bookIds);
}
