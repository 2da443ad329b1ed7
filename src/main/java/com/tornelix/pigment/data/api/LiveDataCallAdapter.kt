package com.tornelix.pigment.data.api

import android.arch.lifecycle.LiveData
import com.tornelix.pigment.data.source.remote.ApiResponse
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

/**
 * Adapts a Retrofit call to a LiveData of its ApiResponse; the call runs when the LiveData first becomes active
 * (see CallLiveData). Made by LiveDataCallAdapterFactory with the response body type.
 */
class LiveDataCallAdapter<R>(private val responseType: Type) : CallAdapter<R, LiveData<ApiResponse<R>>> {

  override fun responseType(): Type = responseType

  override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> = CallLiveData(call)
}
