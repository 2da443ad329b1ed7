/*
 * Builds an android.resource Uri for a raw resource id in this package.
 */
package com.tornelix.pigment.features.about.overview

import android.content.Context
import android.net.Uri

fun Context.rawResourceUri(rawId: Int): Uri = Uri.parse("android.resource://$packageName/$rawId")
