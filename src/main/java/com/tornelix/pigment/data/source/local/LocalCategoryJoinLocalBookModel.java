/*
 * Describes the categories_books link row: one accessor per column, a Factory holding its creator,
 * and a Marshal that fills ContentValues for inserts through chained setters.
 */
package com.tornelix.pigment.data.source.local;

import android.content.ContentValues;

public interface LocalCategoryJoinLocalBookModel {
    String category_id();
    String book_id();

    final class Factory<T extends LocalCategoryJoinLocalBookModel> {
        public final Creator<T> creator;

        public Factory(Creator<T> creator) {
            this.creator = creator;
        }
    }

    interface Creator<T extends LocalCategoryJoinLocalBookModel> {
        T create(
                String category_id,
                String book_id);
    }

    /** Prepare values to be inserted into the database. */
    final class Marshal {
        protected final ContentValues contentValues = new ContentValues();

        /**
         * A non-null copy seeds both columns; saveBook passes null and sets them itself.
         */
        Marshal(LocalCategoryJoinLocalBookModel copy) {
            if (copy != null) {
                category_id(copy.category_id());
                book_id(copy.book_id());
            }
        }

        /**
         * Returns the live ContentValues, not a copy, so later setter calls change what was
         * returned.
         */
        public ContentValues asContentValues() {
            return contentValues;
        }

        public Marshal category_id(String value) {
            contentValues.put("category_id", value);
            return this;
        }

        public Marshal book_id(String value) {
            contentValues.put("book_id", value);
            return this;
        }
    }
}
