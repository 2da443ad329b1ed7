/*
 * Loads book categories from BooksDatastore while a view is attached and lets the view jump to a
 * given book. onAttach subscribes and caches the latest list in categories, and navigateToBook
 * searches only that cache, so it does nothing before the first successful load. onDetach drops
 * the view and unsubscribes, which stops callbacks that read the view field.
 */
package com.tornelix.pigment.features.home.library;

import android.util.Log;

import com.tornelix.pigment.data.Book;
import com.tornelix.pigment.data.Category;
import com.tornelix.pigment.data.source.BooksDatastore;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LibraryPresenter implements LibraryContract.Presenter {

  private static final String TAG = LibraryPresenter.class.getSimpleName();

  private final BooksDatastore datastore;

  private CompositeSubscription subscriptions;
  private LibraryContract.View view;

  private List<Category> categories;

  @Inject
  public LibraryPresenter(BooksDatastore datastore) {
    this.datastore = datastore;
  }

  @Override
  public void onAttach(LibraryContract.View view) {
    this.view = view;
    // Each attach gets a new CompositeSubscription, because onDetach unsubscribes and discards the
    // old one, and an unsubscribed composite would cancel anything added to it.
    subscriptions = new CompositeSubscription();
    subscriptions.add(
        loadCategories()
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                data -> {
                  categories = data;
                  this.view.showCategories(data);
                },
                error -> {
                  // Errors are logged and the loading indicator is hidden. Categories keeps its
                  // previous value.
                  Log.e(TAG, "Failed to fetch categories", error);
                  this.view.showLoadingIndicator(false);
                }));
  }

  @Override
  public void onDetach() {
    view = null;
    if (subscriptions != null) {
      subscriptions.unsubscribe();
      subscriptions = null;
    }
  }

  private Observable<List<Category>> loadCategories() {
    return datastore
        .categories()
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(() -> view.showLoadingIndicator(true))
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(l -> view.showLoadingIndicator(false));
  }

  @Override
  public void navigateToBook(Book bookToNavigateTo) {
    if (categories != null) {
      // Linear search that stops at the first book matching by equals. For categories [[A, B],
      // [C]] and book C it calls navigateToBookInCategory(1, 0). A book not in any category
      // produces no call.
      for (int i = 0, categoriesSize = categories.size(); i < categoriesSize; i++) {
        List<Book> books = categories.get(i).books();
        for (int j = 0, booksSize = books.size(); j < booksSize; j++) {
          Book book = books.get(j);
          if (book.equals(bookToNavigateTo)) {
            view.navigateToBookInCategory(i, j);
            return;
          }
        }
      }
    }
  }
}
