/*
 * Observer that, on any emission, queues an UndoRunnable (id 0) or a RedoRunnable (id 1) through
 * the surface's queueEvent.
 */
package com.tornelix.pigment.features.editor

import androidx.lifecycle.Observer

class EditActivityUndoRedoActionObserver<T>(private val id: Int, private val activity: EditActivity) : Observer<T> {
    override fun onChanged(unit: T) {
        when (id) {
            0 -> {
                activity.surface.queueEvent(UndoRunnable(activity.surface))
                // The render is requested so the changed canvas gets drawn.
                activity.surface.requestRender()
            }
            1 -> {
                activity.surface.queueEvent(RedoRunnable(activity.surface))
                activity.surface.requestRender()
            }
            else -> throw NullPointerException()
        }
    }
}
