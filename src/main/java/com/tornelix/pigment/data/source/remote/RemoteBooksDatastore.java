/*
 * Serves book data from the remote API; each query fetches the whole books payload and reshapes
 * part of it into app models. categories() gives each category the books that belong to it, with
 * their recent positions filled in. allBooks() and recentBooks() map one list of the payload
 * directly.
 */
package com.tornelix.pigment.data.source.remote;

import com.tornelix.pigment.data.Book;
import com.tornelix.pigment.data.Category;
import com.tornelix.pigment.data.Page;
import com.tornelix.pigment.data.source.BooksDatastore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class RemoteBooksDatastore implements BooksDatastore {

  private final BooksApi api;

  public RemoteBooksDatastore(BooksApi api) {
    this.api = api;
  }

  @Override public Observable<List<Category>> categories() {
    return api.books().map(
        new Func1<BooksResponse, List<RemoteCategory>>() {
          @Override public List<RemoteCategory> call(BooksResponse response) {
            // Indexes the categories by id, so each book can be routed to its categories and each
            // category rebuilt with its books.
            Map<String, RemoteCategory> categoryById = new HashMap<>(response.categories().size());
            for (RemoteCategory category : response.categories()) {
              categoryById.put(category.id(), category);
            }

            Map<String, List<RemoteBook>> booksByCategoryId =
                new HashMap<>(response.categories().size());
            for (RemoteBook book : response.books()) {
              // indexOf compares by id, so the book records its position in the recent list, or -1
              // when absent; with recent [A, B], book B gets 1 and book C gets -1.
              book = book.toBuilder().recentPosition(response.recent().indexOf(book)).build();
              List<String> categories = book.categories();
              // A book with no categories is added to every category.
              if (categories == null || categories.isEmpty()) {
                categories = new ArrayList<>(categoryById.keySet());
              }
              for (String id : categories) {
                List<RemoteBook> books = booksByCategoryId.get(id);
                if (books == null) {
                  books = new ArrayList<>();
                  booksByCategoryId.put(id, books);
                }
                // Within each category, books keep the order of response.books(); category ids
                // that match no category collect books that are never read.
                books.add(book);
              }
            }

            List<RemoteCategory> categories = new ArrayList<>(response.categories().size());
            // Categories keep their payload order; a category that received no books gets null
            // from booksByCategoryId as its book list.
            for (RemoteCategory category : response.categories()) {
              categories.add(
                  categoryById.get(category.id())
                      .toBuilder()
                      .books(booksByCategoryId.get(category.id()))
                      .build());
            }
            return categories;
          }
        })
        .map(RemoteCategory.MAP_TO_CATEGORY_LIST);
  }

  @Override public void saveCategories(List<Category> bookCategories) {
  }

  @Override public Observable<Book> bookById(String id) {
    return null;
  }

  @Override public Observable<List<Book>> allBooks() {
    return api.books().map(new Func1<BooksResponse, List<RemoteBook>>() {
      @Override public List<RemoteBook> call(BooksResponse booksResponse) {
        return booksResponse.books();
      }
    }).map(RemoteBook.MAP_TO_BOOK_LIST);
  }

  @Override public Observable<List<Book>> booksForCategory(String category) {
    return null;
  }

  @Override public Observable<List<Book>> recentBooks() {
    return api.books()
        .map(booksResponse -> booksResponse.recent())
        .map(RemoteBook.MAP_TO_BOOK_LIST);
  }

  @Override public Observable<List<Book>> favorites() {
    return null;
  }

  @Override public void updateBook(Book book) {
  }

  @Override public Observable<Page> randomPage(boolean onlyFree) {
    return null;
  }
}
