/*
 * Creates the SQLite schema for the local store in pigment.db at schema version 1 when the
 * database is first opened: tables for books, categories, pages and category-book links. Their
 * primary keys are declared ON CONFLICT REPLACE, which lets the datastore's plain inserts act as
 * upserts.
 */
package com.tornelix.pigment.data.source.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LocalDbOpenHelper extends SQLiteOpenHelper {

    public LocalDbOpenHelper(Context context) {
        super(context, "pigment.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With REPLACE, SQLite deletes the conflicting row and inserts the new one, so any column
        // missing from the inserted values takes its default, e.g. favorite becomes 0 and
        // recentPosition -1.
        db.execSQL("CREATE TABLE book (\n"
                + "  _id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,\n"
                + "  path TEXT NOT NULL,\n"
                + "  title TEXT NOT NULL,\n"
                + "  tile TEXT NOT NULL,\n"
                + "  hero TEXT NOT NULL,\n"
                + "  type TEXT NOT NULL,\n"
                + "  isNew INTEGER DEFAULT 0 NOT NULL,\n"
                + "  assemblyUpsell INTEGER DEFAULT 0 NOT NULL,\n"
                + "  backdropColor TEXT,\n"
                + "  authorHTML TEXT,\n"
                + "  authorPhoto TEXT,\n"
                + "  recentPosition INTEGER DEFAULT -1,\n"
                + "  favorite INTEGER DEFAULT 0 NOT NULL\n"
                + ")");
        db.execSQL("CREATE TABLE category (\n"
                + "  _id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,\n"
                + "  title TEXT NOT NULL,\n"
                + "  sort_key INTEGER NOT NULL DEFAULT 0\n"
                + ")");
        // book holds the owning book's id, and sort holds the page's position as written by
        // saveCategories.
        db.execSQL("CREATE TABLE page (\n"
                + "  _id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,\n"
                + "  book TEXT NOT NULL,\n"
                + "  thumb TEXT NOT NULL,\n"
                + "  asset TEXT NOT NULL,\n"
                + "  free INTEGER DEFAULT 0 NOT NULL,\n"
                + "  sort INTEGER DEFAULT 0 NOT NULL,\n"
                + "  FOREIGN KEY(book) REFERENCES book(_id)\n"
                + ")");
        // The composite key lets a book belong to many categories but stores each pair only once;
        // reinserting a pair replaces it.
        db.execSQL("CREATE TABLE categories_books (\n"
                + "  category_id TEXT NOT NULL,\n"
                + "  book_id TEXT NOT NULL,\n"
                + "  FOREIGN KEY(category_id) REFERENCES category(_id),\n"
                + "  FOREIGN KEY(book_id) REFERENCES book(_id),\n"
                + "  PRIMARY KEY (category_id, book_id) ON CONFLICT REPLACE\n"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
