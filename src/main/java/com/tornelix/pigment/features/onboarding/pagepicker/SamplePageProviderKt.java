package com.tornelix.pigment.features.onboarding.pagepicker;

import java.util.List;

import kotlin.collections.ArraysKt___ArraysJvmKt;

/**
 * Four fixed page ids, kept in the order listed.
 */
public final class SamplePageProviderKt {
    public static final List<String> DEFAULT_SAMPLE_PAGE_IDS = ArraysKt___ArraysJvmKt.listOf(new String[]{"05_mandalas_533396746",
            "07_portraits_63758572", "2019_04_daily_23", "blooms_422039818"});
}
