/*
 * Blocking DAO for categories: it inserts with replace, reads all rows, deletes, and links
 * categories to books through id pairs.
 */
package com.tornelix.pigment.db.dao

import androidx.room.ColumnInfo
import androidx.room.Delete
import androidx.room.Embedded
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tornelix.pigment.db.models.Category

abstract class CategoryDao {

    /**
     * Pairs a category's embedded columns with a bookCount column, which a query must alias
     * exactly.
     */
    data class CategoryAndCount(

            @Embedded val category: Category,

            @ColumnInfo(name = "bookCount") val bookCount: Int)

    /**
     * REPLACE overwrites a category that already has the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertCategories(vararg categories: Category)

    @Query("SELECT * FROM categories")
    abstract fun getAllCategories(): List<Category>

    @Delete
    abstract fun deleteCategories(vararg categories: Category)

    /**
     * Links each (category id, book id) pair.
     */
    abstract fun insertCategoryPairs(vararg categoryIdBookId: Pair<String, String>)
}
