/*
 * Opens bundled asset files through the Application's AssetManager.
 */
package com.tornelix.pigment.system

import android.app.Application
import android.content.res.AssetManager

import com.tornelix.pigment.core.system.AssetProvider

import java.io.InputStream

/**
 * Reads assets from the application's AssetManager.
 */
class AndroidAssetProvider(val app: Application) : AssetProvider {

  override fun open(fileName: String, accessMode: Int): InputStream {
    // Passing -1 as accessMode means no mode was chosen, so streaming access is used.
    return app.assets.open(fileName, if (accessMode != -1) accessMode else AssetManager.ACCESS_STREAMING)
  }
}
