/*
 * Retrofit call-adapter factory that accepts service methods returning LiveData<ApiResponse<T>>
 * and passes the extracted body type T to LiveDataCallAdapter.
 */
package com.tornelix.pigment.data.api

import android.arch.lifecycle.LiveData
import com.tornelix.pigment.data.source.remote.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

class LiveDataCallAdapterFactory : CallAdapter.Factory() {

  override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
    // Returning null lets Retrofit try other factories for any return type that is not LiveData.
    if (getRawType(returnType) != LiveData::class.java) {
      return null
    }
    val type = getParameterUpperBound(0, returnType as ParameterizedType)
    // A LiveData of anything other than ApiResponse is rejected with an exception, not skipped.
    if (getRawType(type) != ApiResponse::class.java) {
      throw IllegalArgumentException("type must be an ApiResponse<>")
    }
    if (type !is ParameterizedType) {
      throw IllegalArgumentException("resource must be parameterized")
    }
    // For example, LiveData<ApiResponse<User>> gives bodyType User.
    val bodyType = getParameterUpperBound(0, type)
    return LiveDataCallAdapter<Any>(bodyType)
  }

}
