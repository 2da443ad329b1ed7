/*
 * Save event: handle() double-dispatches to the handler's SaveEvent overload and carries an
 * optional completion callback.
 */
package com.tornelix.pigment.features.editor.events

class SaveEvent(val onFinishListener: (() -> Unit)? = null) : Event {
  override fun handle(handler: Event.Handler) {
    handler.handle(this)
  }
}
