/*
 * Declares the book data operations that BooksRepository, its remote store and its local store all
 * implement. Reads return RxJava Observables, while saveCategories and updateBook are plain calls
 * with no result.
 */
package com.tornelix.pigment.data.source;

import com.tornelix.pigment.data.Book;
import com.tornelix.pigment.data.Category;
import com.tornelix.pigment.data.Page;

import java.util.List;

import rx.Observable;

public interface BooksDatastore {

    Observable<List<Category>> categories();

    void saveCategories(List<Category> categories);

    Observable<Book> bookById(String id);

    Observable<List<Book>> allBooks();

    Observable<List<Book>> booksForCategory(String id);

    Observable<List<Book>> recentBooks();

    Observable<List<Book>> favorites();

    void updateBook(Book book);

    Observable<Page> randomPage(boolean free);

}
