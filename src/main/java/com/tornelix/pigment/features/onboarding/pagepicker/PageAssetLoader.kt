package com.tornelix.pigment.features.onboarding.pagepicker

import com.tornelix.pigment.core.AppDispatchers
import com.tornelix.pigment.core.system.AssetProvider
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.BufferedSource
import okio.buffer
import okio.source

interface PageAssetLoader {
  /**
   * Determine if the current [filePath] exists or not. We may have to check online or locally
   * based on specified URL (http vs file://) if one.
   */
  suspend fun exists(filePath: String): Boolean

  suspend fun loadPageAsset(filePath: String): BufferedSource

  class Impl @Inject constructor(
      private val httpClient: OkHttpClient,
      private val assetProvider: AssetProvider,
      private val dispatchers: AppDispatchers
  ) : PageAssetLoader {

    override suspend fun exists(filePath: String): Boolean = when {
      // Is an online "file"?
      filePath.toHttpUrlOrNull() != null -> {
        val headRequest = Request.Builder().head().url(filePath.toHttpUrlOrNull()!!).build()
        try {
          val response = httpClient.newCall(headRequest).execute()
          // Only the status matters here, so the body is closed to release the connection.
          response.body?.close()
          response.isSuccessful
        } catch (ex: IOException) {
          false
        }
      }
      // Is android asset?
      filePath.removePrefix("file://").startsWith("/android_asset/") -> {
        val assetName = filePath.removePrefix("file://").removePrefix("/android_asset/")
        try {
          // Opening and immediately closing the stream tests for presence, and an IOException
          // counts as absent.
          assetProvider.open(assetName).close()
          true
        } catch (ex: IOException) {
          false
        }
      }
      // Might be a local file?
      else -> File(filePath.removePrefix("file://")).exists()
    }

    override suspend fun loadPageAsset(filePath: String): BufferedSource {
      return withContext(dispatchers.network) {
        when {
          // Is an online "file"?
          filePath.toHttpUrlOrNull() != null -> {
            val request = Request.Builder().get().url(filePath.toHttpUrlOrNull()!!).build()
            val response = httpClient.newCall(request).execute()
            val body = response.body
            if (!response.isSuccessful || body == null) {
              // A failed response is closed before throwing, so its connection is released.
              body?.close()
              throw IOException(if (body == null) "Empty body" else "Unexpected code ${response.code}")
            }
            // The caller owns this source, and closing it also releases the HTTP response.
            body.source()
          }
          // Is android asset?
          filePath.removePrefix("file://").startsWith("/android_asset/") -> {
            val assetName = filePath.removePrefix("file://").removePrefix("/android_asset/")
            assetProvider.open(assetName).source().buffer()
          }
          // Might be a local file?
          else -> File(filePath.removePrefix("file://")).source().buffer()
        }
      }
    }
  }
}
