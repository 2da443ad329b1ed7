/*
 * Callbacks a home view implements to open a category by name or to open a Book.
 */
package com.tornelix.pigment.features.home;

import com.tornelix.pigment.data.model.Book;

public interface HomeContract {

  interface View {
    void navigateToCategory(String category);

    void navigateToBook(Book book);
  }

}
