/*
 * Adapts two lists and one comparator to DiffUtil.
 */
package com.tornelix.pigment.util

import android.support.v7.util.DiffUtil

/**
 * General use DiffUtil callback that compares old verses the new list
 */
class SimpleDiffCallback<T>(private val oldData: List<T>,
                            private val newData: List<T>,
                            private val comparator: (T, T) -> Boolean = { o, n -> o == n })
    : DiffUtil.Callback() {
    // Identity and content checks share the comparator. With the default equality, a changed item
    // counts as a different item and is dispatched as a removal plus an insertion rather than a
    // change.
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return comparator(oldData[oldItemPosition], newData[newItemPosition])
    }

    override fun getOldListSize(): Int = oldData.size

    override fun getNewListSize(): Int = newData.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return comparator(oldData[oldItemPosition], newData[newItemPosition])
    }
}
