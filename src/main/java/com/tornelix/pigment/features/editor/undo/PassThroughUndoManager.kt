package com.tornelix.pigment.features.editor.undo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Keeps only the latest state: adding a state discards the previous one, so there is never
 * anything to undo or redo.
 */
class PassThroughUndoManager<T> : UndoManager<T> {

  private var state: T? = null

  override val hasUndos: LiveData<Boolean> = MutableLiveData<Boolean>().apply { postValue(false) }
  override val hasRedos: LiveData<Boolean> = MutableLiveData<Boolean>().apply { postValue(false) }

  override var onDiscard: (T) -> Unit = {}

  override fun addState(state: T) {
    val previous = this.state
    this.state = state
    if (previous != null) {
      onDiscard(previous)
    }
  }

  override fun removeOldest() {
  }

  override fun undo(): T? = null

  override fun redo(): T? = null
}
