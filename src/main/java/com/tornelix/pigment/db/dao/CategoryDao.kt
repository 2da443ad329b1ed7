package com.tornelix.pigment.db.dao

import androidx.room.ColumnInfo
import androidx.room.Embedded
import com.tornelix.pigment.db.models.Category

abstract class CategoryDao {

    /**
     * A category row plus the bookCount column aliased in the query result.
     */
    data class CategoryAndCount(

            @Embedded val category: Category,

            @ColumnInfo(name = "bookCount") val bookCount: Int)
}
