/*
 * Orders Book items by each id's rank in orderById; ids missing from the map sort first, as nulls.
 */
package com.tornelix.pigment.backend.books

import com.tornelix.pigment.db.models.Book

class OrderByIdComparator<T>(private val orderById: Map<String, Int>) : Comparator<T> {
  override fun compare(o1: T, o2: T): Int {
    return compareValues(orderById[(o1 as Book).id], orderById[(o2 as Book).id])
  }
}
