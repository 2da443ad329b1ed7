/*
 * Accepts a MutableLiveData and ignores it for ids 0 to 2, acting as a no-op receiver; any other
 * id throws.
 */
package com.tornelix.pigment.livedata

import androidx.lifecycle.MutableLiveData

public final class LiveDataReceiverCallback public constructor(private val id: Int) : Any(), Function1<MutableLiveData<*>, Unit> {
    public override fun invoke(liveData: MutableLiveData<*>): Unit {
        when(id) {
            0, 1, 2 -> {}
            else -> throw NullPointerException()
        }
    }
}
