/*
 * A read-only StateFlow of Integer that starts at 0. It forwards every read and every collection
 * to an inner MutableStateFlow held in the public state field.
 */
package com.tornelix.pigment.features.library.util;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class RefreshFlow implements StateFlow<Integer> {
    /**
     * Writers change the value through this field, and collectors of RefreshFlow then observe the
     * updates.
     */
    public final MutableStateFlow<Integer> state = StateFlowKt.MutableStateFlow(0);

    @Override
    public Integer getValue() {
        return this.state.getValue();
    }

    @Override
    public List<Integer> getReplayCache() {
        return this.state.getReplayCache();
    }

    @Override // kotlinx.coroutines.flow.Flow
    public Object collect(FlowCollector<? super Integer> collector, Continuation<? super Unit> continuation) {
        return this.state.collect(collector, continuation);
    }
}
