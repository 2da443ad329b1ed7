/*
 * Suspending contract that loads the list of SamplePage items.
 */
package com.tornelix.pigment.features.onboarding.pagepicker;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface SamplePageProvider {
    Object loadSamplePages(Continuation<? super List<SamplePage>> continuation);
}
