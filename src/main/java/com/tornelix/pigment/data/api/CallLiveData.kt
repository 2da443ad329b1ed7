/*
 * Turns one Retrofit Call into LiveData that enqueues the request when it first gets an active
 * observer, then posts either the response or the failure wrapped in ApiResponse.
 */
package com.tornelix.pigment.data.api

import android.arch.lifecycle.LiveData
import com.tornelix.pigment.data.source.remote.ApiResponse
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CallLiveData<R>(private val call: Call<R>) : LiveData<ApiResponse<R>>() {
  private var started = AtomicBoolean(false)
  override fun onActive() {
    super.onActive()
    // compareAndSet enqueues the call only once, so later onActive calls do not send it again;
    // they only see the last posted value.
    if (started.compareAndSet(false, true)) {
      call.enqueue(object : Callback<R> {
        override fun onResponse(call: Call<R>, response: Response<R>) {
          postValue(ApiResponse(response))
        }

        override fun onFailure(call: Call<R>, throwable: Throwable) {
          postValue(ApiResponse(throwable))
        }
      })
    }
  }
}
