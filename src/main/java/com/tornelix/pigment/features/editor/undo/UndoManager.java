package com.tornelix.pigment.features.editor.undo;

import androidx.lifecycle.LiveData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles all undo/redo functionality
 */
public interface UndoManager<T> {

    /**
     * Emits when the available undos change
     */
    LiveData<Boolean> getHasUndos();

    /**
     * Emits when the available redos change
     */
    LiveData<Boolean> getHasRedos();

    /**
     * Callback invoked when states should be discarded
     */
    void setOnDiscard(@NotNull Function1<? super T, Unit> onDiscard);

    /**
     * Registers a new state
     */
    void addState(T state);

    /**
     * Removes the oldest state
     */
    void removeOldest();

    /**
     * Returns the previous state, if available
     */
    @Nullable
    T undo();

    /**
     * Returns the next state, if available
     */
    @Nullable
    T redo();
}
