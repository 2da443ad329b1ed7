/*
 * Declares the Room database's DAO accessors and its schema migrations from version 2 to 4.
 * MIGRATIONS lists the steps in version order so they can be registered together, and each step
 * runs raw SQL on the open database.
 */
package com.tornelix.pigment.db

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.tornelix.pigment.db.dao.BookDao
import com.tornelix.pigment.db.dao.CategoryDao
import com.tornelix.pigment.db.dao.CoroutineBookDao
import com.tornelix.pigment.db.dao.CoroutineCategoryDao
import com.tornelix.pigment.db.dao.CoroutinePageDao
import com.tornelix.pigment.db.dao.PageDao

/**
 * DAOs come in blocking and coroutine forms, exposed both as functions and as properties.
 */
abstract class PigmentDb : RoomDatabase() {

    abstract fun bookDao(): BookDao

    abstract fun categoryDao(): CategoryDao

    abstract fun pageDao(): PageDao

    abstract val coroutineCategoryDao: CoroutineCategoryDao

    abstract val coroutineBookDao: CoroutineBookDao

    abstract val coroutinePageDao: CoroutinePageDao

    companion object {

        @JvmField
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // remove the old dailies category and its book links
                database.execSQL("DELETE FROM categories WHERE category_id = 'dailies'")
                database.execSQL("DELETE FROM categories_books WHERE categoryId = 'dailies'")

                // The default 0 lets existing rows satisfy NOT NULL; rows inserted later through
                // BaseDao.insert get the current time instead.
                database.execSQL("ALTER TABLE books ADD creation_date INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE pages ADD creation_date INTEGER NOT NULL DEFAULT 0")
            }
        }

        @JvmField
        val MIGRATION_3_4: Migration = object : Migration(3,4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite cannot add a foreign key to an existing table, so tags is moved aside,
                // recreated with the key, refilled from the old copy, and the old copy is dropped.
                database.execSQL("ALTER TABLE tags RENAME TO tags_old")
                // Deferred checking tests the book reference only at commit, and the cascades
                // carry book id changes and book deletions over to tags.
                database.execSQL("""CREATE TABLE `tags` (
  `name` TEXT NOT NULL,
  `bookId` TEXT NOT NULL,
  PRIMARY KEY(`name`, `bookId`),
  FOREIGN KEY(`bookId`) REFERENCES `books`(`book_id`)
    ON UPDATE CASCADE
    ON DELETE CASCADE
    DEFERRABLE INITIALLY DEFERRED
)""")
                database.execSQL("INSERT INTO `tags` (`name`, `bookId`) SELECT `name`, `bookId` FROM `tags_old`")
                database.execSQL("DROP TABLE `tags_old`")
                database.execSQL("CREATE INDEX `index_tags_bookId` ON `tags` (`bookId`)")
            }
        }

        @JvmField
        val MIGRATIONS = arrayOf(MIGRATION_2_3, MIGRATION_3_4)
    }

}
