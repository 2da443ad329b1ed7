/*
 * Holds a conversion's date string and numeric result for Moshi.
 */
package com.tornelix.pigment.currencyservice

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversionResponse(val date: String, val result: Double)
