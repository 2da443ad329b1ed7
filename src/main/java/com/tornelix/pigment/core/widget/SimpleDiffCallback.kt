/*
 * DiffUtil callback over two lists that uses one comparator for both item identity and content.
 */
package com.tornelix.pigment.core.widget

import androidx.recyclerview.widget.DiffUtil

class SimpleDiffCallback<T>(val oldData: List<T>,
                            val newData: List<T>,
                            val comparator: (oldItem: T, newItem: T) -> Boolean) : DiffUtil.Callback() {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return comparator(oldData[oldItemPosition], newData[newItemPosition])
        }
        override fun getOldListSize(): Int = oldData.size
        override fun getNewListSize(): Int = newData.size
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Because the same comparator decides identity, any matched item counts as unchanged
            // and triggers no change event.
            return comparator(oldData[oldItemPosition], newData[newItemPosition])
        }
    }
