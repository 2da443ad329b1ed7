/*
 * Implements CategoryDao directly over a RoomDatabase with prepared statements. The three adapters
 * built at construction hold the SQL and bind fields to placeholders. Each write method wraps its
 * adapter call in a begin/success/end transaction, and the read method walks a cursor into
 * Category objects. Pair linking goes through a companion helper that reaches the same database
 * and adapter through the instance.
 */
package com.tornelix.pigment.db.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.tornelix.pigment.db.models.Category
import com.tornelix.pigment.db.models.CategoryBook

class CategoryDao_Impl(database: RoomDatabase): CategoryDao() {

    val __db: RoomDatabase
    val __insertionAdapterOfCategory: EntityInsertionAdapter<Category>
    val __insertionAdapterOfCategoryBook: EntityInsertionAdapter<CategoryBook>
    val __deletionAdapterOfCategory: EntityDeletionOrUpdateAdapter<Category>

    init {
        this.__db = database
        // Column order in the SQL sets the placeholder indexes: 1 is id, 2 is title, 3 is
        // priority.
        this.__insertionAdapterOfCategory = object : EntityInsertionAdapter<Category>(database) {
            override fun createQuery(): String {
                return "INSERT OR REPLACE INTO `categories` (`category_id`,`title`,`priority`) VALUES (?,?,?)"
            }

            override fun bind(statement: SupportSQLiteStatement, value: Category) {
                // Null fields go through bindNull, since bindString is not given null.
                if (value.id == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, value.id)
                }
                if (value.title == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, value.title)
                }
                // Priority is widened to Long for binding and read back with getInt.
                statement.bindLong(3, value.priority.toLong())
            }
        }
        // On conflict with an existing row, OR REPLACE replaces that row instead of failing.
        this.__insertionAdapterOfCategoryBook = object : EntityInsertionAdapter<CategoryBook>(database) {
            override fun createQuery(): String {
                return "INSERT OR REPLACE INTO `categories_books` (`categoryId`,`bookId`) VALUES (?,?)"
            }

            override fun bind(statement: SupportSQLiteStatement, value: CategoryBook) {

                if (value.categoryId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, value.categoryId)
                }
                if (value.bookId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, value.bookId)
                }
            }
        }
        // Deletes match only on category_id; the other fields of the passed Category play no part.
        this.__deletionAdapterOfCategory = object : EntityDeletionOrUpdateAdapter<Category>(database) {
            override fun createQuery(): String {
                return "DELETE FROM `categories` WHERE `category_id` = ?"
            }

            override fun bind(statement: SupportSQLiteStatement, value: Category) {
                if (value.id == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, value.id)
                }
            }
        }
    }

    override fun insertCategories(vararg categories: Category) {
        // Throws if called from within a suspending Room transaction.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        // All categories commit together: setTransactionSuccessful is reached only if every insert
        // succeeds, otherwise endTransaction rolls the whole batch back.
        try {
            __insertionAdapterOfCategory.insert(categories)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun getAllCategories(): List<Category> {
        // The statement has zero bind arguments; it comes from a shared pool, so it is released in
        // finally.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM categories", 0)
        __db.assertNotSuspendingTransaction()
        val _cursor = query(__db, _statement, false, null)
        try {
            // Columns are looked up by name, so a missing column throws before any row is read.
            val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "category_id")
            val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
            val _cursorIndexOfPriority = getColumnIndexOrThrow(_cursor, "priority")
            // The list is sized from the row count; an empty table yields an empty list, never
            // null.
            val _result = ArrayList<Category>(_cursor.count)
            while (_cursor.moveToNext()) {
                _result.add(Category(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfTitle),
                        _cursor.getInt(_cursorIndexOfPriority)))
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    override fun deleteCategories(vararg categories: Category) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            // handleMultiple runs one delete per category; an id with no row simply matches
            // nothing.
            __deletionAdapterOfCategory.handleMultiple(categories)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun insertCategoryPairs(vararg categoryIdBookId: Pair<String, String>) {
        insertCategoryBooks(this, categoryIdBookId)
    }

    companion object {

        // links each (category id, book id) pair, each insert in its own transaction
        @JvmStatic
        fun insertCategoryBooks(impl: CategoryDao_Impl, categoryIdBookId: Array<out Pair<String, String>>) {
            // Unlike insertCategories, each pair commits on its own, so a failure partway leaves
            // the earlier links in place.
            for (pair in categoryIdBookId) {
                // first is the category id and second the book id, matching the categoryId and
                // bookId placeholders.
                val book = CategoryBook(pair.first, pair.second)
                impl.__db.assertNotSuspendingTransaction()
                impl.__db.beginTransaction()
                try {
                    impl.__insertionAdapterOfCategoryBook.insert(book)
                    impl.__db.setTransactionSuccessful()
                } finally {
                    impl.__db.endTransaction()
                }
            }
        }
    }

}
