/*
 * View contract: bind a Book, and expose favorite clicks as an Observable of Books.
 */
package com.tornelix.pigment.views.books;

import com.tornelix.pigment.data.Book;

import rx.Observable;

public interface BookView {
  void bind(Book book);
  Observable<Book> favoriteClicks();
}
