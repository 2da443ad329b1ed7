/*
 * Pairs the library screen's view, which receives category lists, loading-state changes and
 * category and book indexes to navigate to, with a presenter that is asked to find a given book.
 */
package com.tornelix.pigment.features.home.library;

import com.tornelix.pigment.data.Book;
import com.tornelix.pigment.data.Category;
import com.tornelix.pigment.features.Mvp;

import java.util.List;

public interface LibraryContract {
  interface View extends Mvp.View {
    void showCategories(List<Category> data);

    void navigateToBookInCategory(int categoryIndex, int bookIndex);

    void showLoadingIndicator(boolean show);
  }

  interface Presenter extends Mvp.Presenter<LibraryContract.View> {
    void navigateToBook(Book bookToNavigateTo);
  }
}
