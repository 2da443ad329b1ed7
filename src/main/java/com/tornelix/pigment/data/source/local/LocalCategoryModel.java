/*
 * Describes the category row. Factory supplies the all-categories statement and a Mapper that
 * turns each cursor row into an object through the Factory's creator, while Marshal fills
 * ContentValues for inserts. LocalBooksDatastore runs the statement through SqlBrite, maps the
 * rows with the Mapper, then converts them into domain categories.
 */
package com.tornelix.pigment.data.source.local;

import android.content.ContentValues;
import android.database.Cursor;

import com.squareup.sqldelight.RowMapper;
import com.squareup.sqldelight.SqlDelightStatement;

import java.util.Collections;

public interface LocalCategoryModel {
    String _id();
    String title();
    int sort_key();

    final class Factory<T extends LocalCategoryModel> {
        public final Creator<T> creator;

        public Factory(Creator<T> creator) {
            this.creator = creator;
        }

        /**
         * Takes no arguments, and the table set names only category, so only writes to that table
         * re-trigger the query. Rows come sorted by sort_key ascending.
         */
        public SqlDelightStatement get_all_categories() {
            return new SqlDelightStatement("SELECT *\n"
                    + "FROM category\n"
                    + "ORDER BY sort_key",
                    new String[0],
                    Collections.<String>singleton("category"));
        }

        public Mapper<T> get_all_categoriesMapper() {
            return new Mapper<T>(this);
        }
    }

    interface Creator<T extends LocalCategoryModel> {
        T create(String _id,
                String title,
                int sort_key);
    }

    final class Mapper<T extends LocalCategoryModel> implements RowMapper<T> {
        private final Factory<T> localCategoryModelFactory;

        public Mapper(Factory<T> localCategoryModelFactory) {
            this.localCategoryModelFactory = localCategoryModelFactory;
        }

        @Override
        public T map(Cursor cursor) {
            // Columns are read by position, relying on SELECT * returning _id, title, sort_key in
            // the table's declared order; adding or reordering columns would shift these indexes.
            return localCategoryModelFactory.creator.create(cursor.getString(0),
                    cursor.getString(1), cursor.getInt(2));
        }
    }

    /** Prepare values to be inserted into the database. */
    final class Marshal {
        /**
         * Each setter puts one column and returns this, so calls chain; the keys must match the
         * column names of the category table.
         */
        protected final ContentValues contentValues = new ContentValues();

        Marshal(LocalCategoryModel copy) {
            if (copy != null) {
                _id(copy._id());
                title(copy.title());
                sort_key(copy.sort_key());
            }
        }

        public ContentValues asContentValues() {
            return contentValues;
        }

        public Marshal _id(String value) {
            contentValues.put("_id", value);
            return this;
        }

        public Marshal title(String value) {
            contentValues.put("title", value);
            return this;
        }

        public Marshal sort_key(int value) {
            contentValues.put("sort_key", value);
            return this;
        }
    }
}
