/*
 * Reads and writes the local SQLite copy of books, categories and pages through SqlBrite, which
 * turns each query into an Observable that re-emits when its tables change. Read methods map
 * joined rows into domain objects and merge rows that share a book id. saveCategories writes a
 * whole category tree in one transaction, calling saveCategory and saveBook for each entry. Only
 * pages and book-category links that are no longer listed are deleted.
 */
package com.tornelix.pigment.data.source.local;

import android.content.ContentValues;
import android.database.Cursor;

import com.tornelix.pigment.data.Book;
import com.tornelix.pigment.data.Category;
import com.tornelix.pigment.data.Page;
import com.tornelix.pigment.data.source.BooksDatastore;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.QueryObservable;
import com.squareup.sqldelight.SqlDelightStatement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;

public class LocalBooksDatastore implements BooksDatastore {

    private final BriteDatabase db;

    public LocalBooksDatastore(BriteDatabase db) {
        this.db = db;
    }

    /**
     * Passes the statement's table set along with its SQL and args, so SqlBrite re-runs the query
     * and re-emits whenever one of those tables changes.
     */
    private QueryObservable createQuery(SqlDelightStatement query) {
        return db.createQuery(query.tables, query.statement, query.args);
    }

    @Override
    public Observable<List<Category>> categories() {
        return createQuery(LocalCategory.FACTORY.get_all_categories())
                .mapToList(cursor -> LocalCategory.FACTORY.get_all_categoriesMapper().map(cursor))
                .map(LocalCategory.MAP_TO_CATEGORY_LIST);
    }

    @Override
    public void saveCategories(List<Category> categories) {
        // Keeps the local database consistent with the given categories, all in one transaction
        BriteDatabase.Transaction transaction = db.newTransaction();
        // If any step throws, markSuccessful is skipped and end() rolls back every insert and
        // delete made so far. Categories and books missing from the list are not removed; only
        // stale pages and stale book-category links are.
        try {
            // Add/update any categories that have been added/modified
            for (Category category : categories) {
                saveCategory(category);
                // Add/update all books for this category
                for (Book book : category.books()) {
                    saveBook(book);
                    // add/update pages for this book
                    for (int i = 0; i < book.pages().size(); i++) {
                        Page page = book.pages().get(i);
                        // Storing the loop index as sort records the list order. The page _id is a
                        // REPLACE primary key, so an existing page is overwritten rather than
                        // duplicated.
                        db.insert("page", LocalPage.marshal(page, book.id(), i).asContentValues());
                    }
                    // Remove any pages that are no longer available
                    Set<String> pageIds = new HashSet<>();
                    for (Page page : book.pages()) {
                        pageIds.add(page.id());
                    }
                    // Reads back every stored page of this book, including the ones just inserted,
                    // and deletes those whose id is not in the new list; e.g. stored p1,p2,p3 with
                    // new p1,p3 deletes p2.
                    SqlDelightStatement q = LocalPage.FACTORY.get_by_book_id(book.id());
                    Cursor c = db.query(q.statement, q.args);
                    try {
                        while (c.moveToNext()) {
                            LocalPage.PageByBookId p = LocalPage.GET_BY_BOOK_ID_MAPPER.map(c);
                            if (!pageIds.contains(p.page()._id())) {
                                db.delete("page", "_id=?", p.page()._id());
                            }
                        }
                    } finally {
                        // Closed in finally so the cursor is released even if a delete throws.
                        c.close();
                    }
                }
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    @Override
    public Observable<Book> bookById(String id) {
        return createQuery(LocalBook.FACTORY.book_by_id(id))
                .mapToList(LocalBook.BOOK_BY_ID_MAPPER::map)
                .flatMap(books -> {
                    // No rows means the id is unknown; this emission produces no item, but the
                    // query keeps watching for changes.
                    if (books.isEmpty()) {
                        return Observable.empty();
                    }

                    Book book = null;
                    List<String> categories = new ArrayList<>(books.size());
                    for (LocalBook.BookById b : books) {
                        if (book == null) {
                            book = b.book().asBook();
                        }
                        categories.add(b.category()._id());
                    }

                    return Observable.just(book.toBuilder().categories(categories).build());
                });
    }

    private void saveCategory(Category category) {
        // Insert the category
        db.insert("category", LocalCategory.marshal(category).asContentValues());
    }

    /**
     * Upserts one book, keeping its stored favorite flag, then makes its category links match
     * book.categories(); saveCategories calls it inside its transaction.
     */
    private void saveBook(Book book) {
        // First, check if the book exists. If so, copy over the favorite field
        LocalBook oldBook = null;
        SqlDelightStatement q = LocalBook.FACTORY.simple_book_by_id(book.id());
        Cursor c = db.query(q.statement, q.args);
        try {
            if (c.moveToFirst()) {
                oldBook = LocalBook.FACTORY.simple_book_by_idMapper().map(c);
            }
        } finally {
            c.close();
        }
        // Without this, the REPLACE insert would overwrite the stored favorite with whatever the
        // incoming book carries.
        if (oldBook != null) {
            book = book.toBuilder().favorite(oldBook.favorite()).build();
        }
        // Insert the book
        db.insert("book", LocalBook.marshal(book).asContentValues());
        // Update the category <-> book relations
        List<String> categories = book.categories();
        // An empty category list skips both steps, so the book's existing links stay as they were.
        if (!categories.isEmpty()) {
            // First, delete relations whose category is NOT IN the new categories
            StringBuilder cats = new StringBuilder(categories.size() * 2 - 1);
            cats.append("?");
            for (int i = 1, n = categories.size(); i < n; i++) {
                cats.append(",?");
            }
            // Argument order must match the clause: the book id fills book_id=?, then the
            // categories fill the NOT IN placeholders in order.
            List<String> args = new ArrayList<>(categories.size() + 1);
            args.add(book.id());
            args.addAll(book.categories());
            db.delete("categories_books",
                    "book_id=? AND category_id NOT IN (" + cats.toString() + ")",
                    args.toArray(new String[args.size()]));
            // Next, insert (PK conflicts replace the existing row)
            for (String category : categories) {
                db.insert("categories_books", new LocalCategoryJoinLocalBookModel.Marshal(null)
                        .book_id(book.id())
                        .category_id(category)
                        .asContentValues());
            }
        }
    }

    @Override
    public Observable<List<Book>> allBooks() {
        // Each row pairs a book with one of its categories. The LinkedHashMap merges rows by book
        // id in first-seen order and appends each row's category id, so a book in two categories
        // appears once with both ids.
        return createQuery(LocalBook.FACTORY.all_books())
                .mapToList(LocalBook.ALL_BOOKS_MAPPER::map)
                .map(books -> {
                    Map<String, Book> allBooks = new LinkedHashMap<String, Book>(books.size());
                    for (LocalBook.AllBooks b : books) {
                        Book book = allBooks.get(b.book()._id());
                        if (book == null) {
                            book = b.book().asBook();
                            allBooks.put(book.id(), book);
                        }
                        book.categories().add(b.category()._id());
                    }
                    return new ArrayList<>(allBooks.values());
                });
    }

    @Override
    public Observable<List<Book>> booksForCategory(String id) {
        // Here each row pairs a book with one of its pages, so rows merge the same way but pages,
        // not categories, are collected in row order.
        return createQuery(LocalBook.FACTORY.books_for_category(id))
                .mapToList(LocalBook.BOOKS_FOR_CATEGORY_MAPPER::map)
                .map(books -> {
                    Map<String, Book> wrap = new LinkedHashMap<String, Book>(books.size());
                    for (LocalBook.BooksForCategory b : books) {
                        Book book = wrap.get(b.book()._id());
                        if (book == null) {
                            book = b.book().asBook();
                            wrap.put(book.id(), book);
                        }
                        book.pages().add(b.page().asPage());
                    }
                    return new ArrayList<>(wrap.values());
                });
    }

    @Override
    public Observable<List<Book>> recentBooks() {
        // Same merging as allBooks; the result follows the order of the recent_books rows.
        return createQuery(LocalBook.FACTORY.recent_books())
                .mapToList(LocalBook.RECENT_BOOKS_MAPPER::map)
                .map(books -> {
                    Map<String, Book> recentBooks = new LinkedHashMap<>();
                    for (LocalBook.RecentBooks b : books) {
                        Book book = recentBooks.get(b.book()._id());
                        if (book == null) {
                            book = b.book().asBook();
                            recentBooks.put(book.id(), book);
                        }
                        book.categories().add(b.category()._id());
                    }
                    return new ArrayList<>(recentBooks.values());
                });
    }

    @Override
    public Observable<List<Book>> favorites() {
        // Same merging as allBooks, applied to the favorite_books rows.
        return createQuery(LocalBook.FACTORY.favorite_books())
                .mapToList(LocalBook.FAVORITE_BOOKS_MAPPER::map)
                .map(books -> {
                    Map<String, Book> favorites = new LinkedHashMap<>();
                    for (LocalBook.FavoriteBooks b : books) {
                        Book book = favorites.get(b.book()._id());
                        if (book == null) {
                            book = b.book().asBook();
                            favorites.put(book.id(), book);
                        }
                        book.categories().add(b.category()._id());
                    }
                    return new ArrayList<>(favorites.values());
                });
    }

    @Override
    public void updateBook(Book book) {
        // Writes every marshalled column over the row with this id and leaves pages and category
        // links alone. If no row has the id, nothing changes.
        ContentValues values = LocalBook.marshal(book).asContentValues();
        db.update("book",
                values,
                "_id=?",
                new String[]{book.id()});
    }

    @Override
    public Observable<Page> randomPage(boolean free) {
        // The two branches differ only in query and mapper: free picks the query limited to free
        // pages. Each result row is mapped to a LocalPage, then converted to a Page.
        QueryObservable query;
        if (free) {
            query = createQuery(LocalPage.FACTORY.get_random_free_page());
            return query
                    .mapToOne(LocalPage.FACTORY.get_random_free_pageMapper()::map)
                    .map(LocalPage::asPage);
        } else {
            query = createQuery(LocalPage.FACTORY.get_random_page());
            return query
                    .mapToOne(LocalPage.FACTORY.get_random_pageMapper()::map)
                    .map(LocalPage::asPage);
        }
    }
}
