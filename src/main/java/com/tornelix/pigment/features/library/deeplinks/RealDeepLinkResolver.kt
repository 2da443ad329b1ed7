/*
 * Maps launch intents and URL strings to DeepLinkResolver actions. The Intent path first probes
 * the extras so that an unreadable bundle can be dropped. It then checks fixed intent actions,
 * then a "url" extra, and then parses the intent data through resolve(Uri), falling back to
 * Default. The string path and the Intent path share resolve(Uri), which splits the link into
 * segments and tests path patterns in a fixed order where the first match wins.
 */
package com.tornelix.pigment.features.library.deeplinks

import android.content.Intent
import android.net.Uri
import android.os.BadParcelableException
import android.os.Bundle
import timber.log.Timber

class RealDeepLinkResolver : DeepLinkResolver {

  override fun resolve(intent: Intent): DeepLinkResolver.Action {
    var safeIntent = intent

    try {
      // hack to trigger parcel exceptions
      safeIntent.getBooleanExtra("TriggerUnparcel", false)
    } catch (e: BadParcelableException) {
      Timber.e(e, "Invalid incoming intent")
      // Dropping every extra stops later reads such as getStringExtra("url") from hitting the same
      // parcel failure, so such an intent can only resolve through its action or its data.
      safeIntent = intent.replaceExtras(Bundle.EMPTY)
    }

    when (safeIntent.action) {
      "com.tornelix.pigment.action.MY_WORK" -> {
        return DeepLinkResolver.Action.ShowMyWork(safeIntent.data)
      }
      "com.tornelix.pigment.action.RANDOM" -> {
        return DeepLinkResolver.Action.OpenRandomPage(safeIntent.data)
      }
    }

    // Check for an external url extra
    val externalUrl = safeIntent.getStringExtra("url")
    if (externalUrl != null) {
      return DeepLinkResolver.Action.ShowExternalUrl(safeIntent.data, externalUrl)
    }

    // Check for a pigment deeplink
    Timber.d("data: ${safeIntent.data}")
    val prefixResult = safeIntent.data?.let { data ->
      resolve(data)
    }
    if (prefixResult != null) {
      return prefixResult
    }

    return DeepLinkResolver.Action.Default()
  }

  override fun resolve(url: String): DeepLinkResolver.Action? {
    return resolve(Uri.parse(url))
  }

  fun resolve(uri: Uri): DeepLinkResolver.Action? {
    val segments = if (uri.scheme == "pigment") {
      listOf(uri.host)
        .plus(uri.pathSegments)
        .filterNotNull()
    } else if (uri.host != null && uri.host!!.endsWith("coloring-app.example")) {
      uri.pathSegments.filterNotNull()
    } else {
      return null
    }
    if (segments.isEmpty()) return null

    val type = segments.firstOrNull()

    // /upsell
    if (type == "upsell") {
      return DeepLinkResolver.Action.ShowUpsell(uri)
    }

    // /layouts/(*)
    if (type == "layouts" && segments.size > 1) {
      val newLayouts = segments.subList(1, segments.size).joinToString("/")
      return DeepLinkResolver.Action.ShowLayout(uri, newLayouts)
    }

    // /pages/(*)
    if (type == "pages" && segments.size > 1) {
      return DeepLinkResolver.Action.OpenPage(uri, segments[1])
    }

    // /books/(*)/pages/(*)
    if (type == "books" && segments.getOrNull(2) == "pages" && segments.size >= 4) {
      return DeepLinkResolver.Action.OpenPage(uri, segments[3])
    }

    // /books/(*)/(*)
    if (type == "books" && segments.size >= 3) {
      return DeepLinkResolver.Action.OpenPage(uri, segments[2])
    }

    // /books/(*)
    if (type == "books" && segments.size > 1) {
      return DeepLinkResolver.Action.ShowBook(uri, null, segments[1])
    }

    // /categories/(*), optionally followed by a book id as the fourth segment
    if (type == "categories" && segments.size > 1) {
      // For categories/c1/books/b2 this gives category c1 and book b2; with only two or three
      // segments the book id is null.
      return DeepLinkResolver.Action.ShowBook(uri, segments[1], if (segments.size >= 4) segments[3] else null)
    }

    // deeplink/launch?skip_launch_upsell=true
    if (uri.getBooleanQueryParameter("skip_launch_upsell", false)) {
      return DeepLinkResolver.Action.SkipLaunchUpsell(uri)
    }

    return null
  }
}
