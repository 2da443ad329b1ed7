/*
 * Routes every read and every book update to the local store. The first call to categories,
 * bookById, allBooks, booksForCategory or recentBooks also starts a one-time copy of remote
 * categories into the local store. The local Observable is returned without waiting on any sync
 * result, so its first emissions may come from data stored before the sync.
 */
package com.tornelix.pigment.data.source;

import com.tornelix.pigment.data.Book;
import com.tornelix.pigment.data.Category;
import com.tornelix.pigment.data.Page;

import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Combines a remote and a local data store. Categories are synced once from the remote store into
 * the local one; all reads are served from the local store.
 */
public final class BooksRepository implements BooksDatastore {

  private static final String TAG = BooksRepository.class.getSimpleName();
  private final BooksDatastore remote;
  private final BooksDatastore local;
  /**
   * This flag is cleared before the remote request is made, so a failed sync is not retried for
   * the life of this object.
   */
  private boolean needsSync = true;

  public BooksRepository(BooksDatastore remote, BooksDatastore local) {
    this.remote = remote;
    this.local = local;
  }

  private void syncCategories() {
    needsSync = false;
    // Each emitted category list is saved locally as it arrives. observeOn comes after doOnNext,
    // so it moves only the empty onNext and the error logging to the io scheduler, not the save.
    remote.categories()
        .doOnNext(local::saveCategories)
        .observeOn(Schedulers.io())
        .subscribe(
            cats -> { },
            throwable -> Timber.tag(TAG).w(throwable, "Failed to sync categories"));
  }

  @Override
  public Observable<List<Category>> categories() {
    if (needsSync) {
      syncCategories();
    }
    return local.categories();
  }

  @Override
  public void saveCategories(List<Category> categories) {
    // Categories are saved to the local store during sync only.
  }

  @Override
  public Observable<Book> bookById(String id) {
    if (needsSync) {
      syncCategories();
    }
    return local.bookById(id);
  }

  @Override
  public Observable<List<Book>> allBooks() {
    if (needsSync) {
      syncCategories();
    }
    return local.allBooks();
  }

  @Override
  public Observable<List<Book>> booksForCategory(String id) {
    if (needsSync) {
      syncCategories();
    }
    return local.booksForCategory(id);
  }

  @Override
  public Observable<List<Book>> recentBooks() {
    if (needsSync) {
      syncCategories();
    }
    return local.recentBooks();
  }

  /**
   * favorites, updateBook and randomPage never trigger a sync.
   */
  @Override
  public Observable<List<Book>> favorites() {
    return local.favorites();
  }

  @Override
  public void updateBook(Book book) {
    local.updateBook(book);
  }

  @Override
  public Observable<Page> randomPage(boolean free) {
    return local.randomPage(free);
  }
}
