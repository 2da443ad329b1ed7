/*
 * Keeps a linear history of up to 30 snapshots with a cursor. Adding a snapshot drops any redo
 * states. Each add or drop goes to an optional listener, so the owner can manage snapshot
 * resources.
 */
package com.tornelix.pigment.features.editor

import com.jakewharton.rxrelay.BehaviorRelay
import rx.Observable

class UndoManager<T> {

  private val maxUndos = 30
  private val undos = ArrayList<State<T>>(maxUndos)

  private val _hasUndos = BehaviorRelay.create(false)
  private val _hasRedos = BehaviorRelay.create(false)

  /**
   * States up to and including the current one; the current state is undos[nextUndoPos - 1].
   */
  private var nextUndoPos = 0

  var onStateListener: OnStateListener<T>? = null

  /**
   * The first state is a base, so undo needs two; with 3 states and cursor 2 both flags are true.
   */
  private fun broadcastState() {
    _hasUndos.call(nextUndoPos > 1)
    _hasRedos.call(undos.size > nextUndoPos)
  }

  private fun clearRedos() {
    while (undos.isNotEmpty() && undos.size > nextUndoPos) {
      val s = undos.removeAt(undos.lastIndex)
      onStateListener?.onRemove(s)
    }
  }

  /**
   * A 31st state drops the oldest and moves the cursor to 30.
   */
  private fun trim() {
    while (undos.size > maxUndos) {
      remove()
    }
  }

  fun addUndo(state: T, name: String) {
    clearRedos()
    val s = State(name, state)
    onStateListener?.onAdd(s)
    undos.add(s)
    nextUndoPos++
    trim()
    broadcastState()
  }

  val hasRedos: Observable<Boolean>
    get() = _hasRedos.asObservable().onBackpressureLatest()

  val hasUndos: Observable<Boolean>
    get() = _hasUndos.asObservable().onBackpressureLatest()

  fun redo(): State<T> {
    if (nextUndoPos < undos.size) {
      nextUndoPos++
    }
    val undo = undos[Math.max(nextUndoPos - 1, 0)]
    broadcastState()
    return undo
  }

  /**
   * Keeps at least one state, returning null instead.
   */
  fun remove(): State<T>? {
    if (undos.size > 1) {
      nextUndoPos--
      onStateListener?.onRemove(undos[0])
      val undo = undos.removeAt(0)
      broadcastState()
      return undo
    }
    return null
  }

  /**
   * With states A, B, C and cursor 3 this returns B; a later addUndo then discards C. Throws if no
   * state exists.
   */
  fun undo(): State<T> {
    if (nextUndoPos > 1) {
      nextUndoPos--
    }
    val undo = undos[Math.max(nextUndoPos - 1, 0)]
    broadcastState()
    return undo
  }

  data class State<out T>(val name: String, val value: T)

  interface OnStateListener<T> {

    fun onAdd(state: State<T>)

    fun onRemove(state: State<T>)

  }

}
