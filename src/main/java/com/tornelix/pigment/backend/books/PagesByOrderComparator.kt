/*
 * Orders pages by their id's position in the given map; ids absent from it sort first.
 */
package com.tornelix.pigment.backend.books

import com.tornelix.pigment.db.models.Page

class PagesByOrderComparator<T>(private val orderById: Map<String, Int>) : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues(orderById[(first as Page).id], orderById[(second as Page).id])
    }
}
