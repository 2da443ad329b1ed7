package com.tornelix.pigment.api

import androidx.lifecycle.LiveData
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response

/**
 * Adapts a Retrofit call to a LiveData that runs the call on its first activation and holds the
 * ApiResponse.
 */
class LiveDataCallAdapter<R>(private val responseType: Type) : CallAdapter<R, LiveData<ApiResponse<R>>> {

  override fun responseType(): Type = responseType

  override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> {
    return object : LiveData<ApiResponse<R>>() {
      private var started = AtomicBoolean(false)

      override fun onActive() {
        super.onActive()
        // A Retrofit Call can run once, so it is enqueued only on the first activation.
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
  }
}
