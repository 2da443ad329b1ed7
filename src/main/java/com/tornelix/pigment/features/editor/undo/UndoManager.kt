package com.tornelix.pigment.features.editor.undo

import androidx.lifecycle.LiveData

/**
 * Handles all undo/redo functionality
 */
interface UndoManager<T> {

  /**
   * Emits when the available undos change
   */
  val hasUndos: LiveData<Boolean>

  /**
   * Emits when the available redos change
   */
  val hasRedos: LiveData<Boolean>

  /**
   * Callback invoked when states should be discarded
   */
  var onDiscard: (T) -> Unit

  /**
   * Registers a new state
   */
  fun addState(state: T)

  /**
   * Removes the oldest state
   */
  fun removeOldest()

  /**
   * Returns the previous state, if available
   */
  fun undo(): T?

  /**
   * Returns the next state, if available
   */
  fun redo(): T?
}
