package com.tornelix.pigment.catalogue

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import contentserver.ContentServer
import java.io.File
import org.robolectric.RuntimeEnvironment

/**
 * Starts the content server stand-in (stubs/contentserver) on its own data and points the app's
 * settings at it: the content server ("api_base_url" in the "pigment" preferences) and the search
 * server (remote config "and_search_server"). Call it in @Before after startAppProcess(), before
 * any activity starts, and stopContentServer() it in @After.
 */
fun startContentServer(): ContentServer {
  val server = ContentServer.start(File("stubs/contentserver/data"))
  RuntimeEnvironment.getApplication().getSharedPreferences("pigment", Context.MODE_PRIVATE).edit()
      .putString("api_base_url", server.url())
      .commit()
  FirebaseRemoteConfig.testValues.clear()
  FirebaseRemoteConfig.testValues["and_search_server"] = """{"url": "${server.url()}", "token": "local", "env": "test"}"""
  return server
}

/** Stops the server and drops the config values that pointed at it (they would outlive the test). */
fun stopContentServer(server: ContentServer) {
  server.stop()
  FirebaseRemoteConfig.testValues.clear()
}
