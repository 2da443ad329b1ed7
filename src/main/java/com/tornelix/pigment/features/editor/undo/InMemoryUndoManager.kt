package com.tornelix.pigment.features.editor.undo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Keeps states in memory, oldest first, with a cursor on the current one. Adding a state discards
 * the states that could have been redone. maxStates of 0 or less means no limit; removeOldest
 * never goes below minStates and never removes the current state. The LiveData values are posted,
 * so this may be used from the GL thread.
 */
class InMemoryUndoManager<T>(
    private val maxStates: Int,
    private val minStates: Int
) : UndoManager<T> {

  private val states = mutableListOf<T>()
  private var current = -1

  private val hasUndos_ = MutableLiveData<Boolean>().apply { postValue(false) }
  private val hasRedos_ = MutableLiveData<Boolean>().apply { postValue(false) }
  override val hasUndos: LiveData<Boolean> = hasUndos_
  override val hasRedos: LiveData<Boolean> = hasRedos_

  override var onDiscard: (T) -> Unit = {}

  override fun addState(state: T) {
    while (states.size > current + 1) {
      onDiscard(states.removeAt(states.size - 1))
    }
    states.add(state)
    current = states.size - 1
    while (maxStates > 0 && states.size > maxStates && canRemoveOldest()) {
      discardOldest()
    }
    publish()
  }

  override fun removeOldest() {
    if (canRemoveOldest()) {
      discardOldest()
      publish()
    }
  }

  override fun undo(): T? {
    if (current <= 0) return null
    current--
    publish()
    return states[current]
  }

  override fun redo(): T? {
    if (current >= states.size - 1) return null
    current++
    publish()
    return states[current]
  }

  private fun canRemoveOldest() = states.size > minStates && current > 0

  private fun discardOldest() {
    val oldest = states.removeAt(0)
    current--
    onDiscard(oldest)
  }

  private fun publish() {
    hasUndos_.postValue(current > 0)
    hasRedos_.postValue(current < states.size - 1)
  }
}
