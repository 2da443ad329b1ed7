/*
 * The four default sample page ids, in a fixed order.
 */
package com.tornelix.pigment.features.onboarding.pagepicker

val DEFAULT_SAMPLE_PAGE_IDS: List<String> = listOf("05_mandalas_533396746",
        "07_portraits_63758572", "2019_04_daily_23", "blooms_422039818")
