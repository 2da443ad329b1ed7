package com.tornelix.pigment.db.dao

import com.tornelix.pigment.db.models.BaseEntity
import java.util.Date

abstract class BaseDao<T : BaseEntity> {

    abstract fun internalInsert(items: List<T>)

    // stamps every item with the current time as its creation date before inserting
    fun insert(vararg item: T) {
        val mutable = item.toMutableList<T>()
        val newItems = mutableListOf<T>()
        // Changes the caller's own entities; each gets its own Date, so stamps within one call can
        // differ slightly.
        mutable.forEach { entity -> entity.creationDate = Date(System.currentTimeMillis()); newItems.add(entity) }

        internalInsert(newItems)
    }

}
