/*
 * Fetches images over HTTP with OkHttp in two ways: a suspending call that hands the open response
 * body to the caller, and a LiveData that downloads into a pages folder under the cache directory
 * and reports Loading, Error or Success. Both enqueue the request asynchronously, so results
 * arrive on OkHttp callback threads.
 */
package com.tornelix.pigment.backend.images

import androidx.lifecycle.LiveData
import com.tornelix.pigment.backend.model.Resource
import com.tornelix.pigment.backend.model.Resource.Error
import com.tornelix.pigment.backend.model.Resource.Loading
import com.tornelix.pigment.backend.model.Resource.Success
import com.tornelix.pigment.livedata.LiveEvent
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.BufferedSource
import okio.buffer
import okio.sink

class NetworkImageRepository @Inject constructor(
  private val httpClient: OkHttpClient,
  cacheDir: File
) : ImageRepository {

  /**
   * Folder that downloadImage writes into; it is created when the repository is built if it does
   * not exist yet.
   */
  private val localDir = cacheDir
      .resolve("pages")
      .apply {
        if (!exists()) mkdirs()
      }

  /** Downloads an image from a URL, suspending until the response body is available. */
  suspend fun download(url: String): BufferedSource = suspendCancellableCoroutine { cont ->
    val request = Request.Builder()
        .get()
        .url(url)
        .build()

    val call = httpClient.newCall(request)
    // Cancelling the coroutine also cancels the HTTP call, so an abandoned request does not keep
    // running.
    cont.invokeOnCancellation { call.cancel() }

    call.enqueue(object : Callback {
      override fun onFailure(call: Call, e: IOException) {
        cont.resumeWithException(e)
      }

      override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
          val body = response.body
          if (body != null) {
            // The source is handed over open, so the caller must close it; if the coroutine was
            // already cancelled, the lambda closes the body instead.
            cont.resume(body.source()) {
              body.close()
            }
          } else {
            cont.resumeWithException(
                KotlinNullPointerException("Image download returned null body: $url")
            )
          }
        } else {
          // The body of an unsuccessful response is never read, so the response is closed here;
          // the HTTP code and message travel in the exception.
          response.close()
          cont.resumeWithException(ImageDownloadException(response.code, response.message))
        }
      }
    })
  }

  override fun downloadImage(url: String): LiveData<Resource<File>> {
    // Each returned object makes its own request, sent from onActive, so nothing downloads until
    // it is observed, and it downloads again whenever observers come back after all had left.
    return object : LiveEvent<Resource<File>>(Loading()) {
      override fun onActive() {
        super.onActive()
        // postValue is used throughout because the callbacks below run on OkHttp threads, not the
        // main thread.
        postValue(Loading())
        val request = Request.Builder()
            .get()
            .url(url)
            .build()

        val call = httpClient.newCall(request)
        call.enqueue(object : Callback {
          override fun onFailure(call: Call, e: IOException) {
            postValue(Error(e))
          }

          override fun onResponse(call: Call, response: Response) {
            if (!response.isSuccessful) {
              response.close()
              postValue(Error(IOException(response.message)))
              return
            }

            val body = response.body
            if (body == null) {
              postValue(Error(IOException("Http response body missing.")))
              return
            }

            val file = localDir.resolve(response.request.url.pathSegments.last())
            // use closes the file sink and the body even if the copy throws.
            try {
              body.use { file.sink().buffer().use { sink -> sink.writeAll(body.source()) } }
            } catch (e: IOException) {
              postValue(Error(e))
              return
            }
            postValue(Success(file))
          }
        })
      }
    }
  }
}
