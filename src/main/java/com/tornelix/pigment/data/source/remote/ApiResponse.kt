/*
 * Turns a Retrofit call into a status code, an optional body and an optional error text, whether
 * the call returned or threw. A thrown error becomes code 500 with the exception message.
 * isSuccessful is derived from the code being 200..299 and is left out of equality.
 */
package com.tornelix.pigment.data.source.remote

import retrofit2.Response

class ApiResponse<T> {

  private val code: Int
  val isSuccessful: Boolean
  val body: T?
  val error: String?

  constructor(error: Throwable) {
    this.code = 500
    this.isSuccessful = false
    this.body = null
    this.error = error.message
  }

  constructor(response: Response<T>) {
    this.code = response.code()
    this.isSuccessful = code in 200..299
    this.body = if (response.isSuccessful) response.body() else null
    this.error = errorOf(response)
  }

  constructor(code: Int, body: T?, error: String?) {
    this.code = code
    this.isSuccessful = code >= 200 && code <= 299
    this.body = body
    this.error = error
  }

  companion object {

    /**
     * For a failed response it prefers the error body text and falls back to the HTTP status
     * message; a successful response yields null.
     */
    private fun <T> errorOf(response: Response<T>): String? {
      var error: String? = null
      if (!response.isSuccessful) {
        val errorBody = response.errorBody()
        if (errorBody != null) {
          error = errorBody.string()
        }
        if (error == null) {
          error = response.message()
        }
      }
      return error
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ApiResponse<*>) return false

    return code == other.code
        && body == other.body
        && error == other.error
  }

  override fun hashCode(): Int {
    var result = code
    result = 31 * result + (body?.hashCode() ?: 0)
    result = 31 * result + (error?.hashCode() ?: 0)
    return result
  }

  override fun toString() =
      "ApiResponse(code=$code, body=$body, error=$error)"

}
