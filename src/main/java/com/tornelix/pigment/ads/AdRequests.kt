/*
 * Builds an ad request tagged for child-directed treatment.
 */
package com.tornelix.pigment.ads

import com.google.android.gms.ads.AdRequest

fun buildAdRequest(): AdRequest = AdRequest.Builder()
    .tagForChildDirectedTreatment(true)
    .build()
