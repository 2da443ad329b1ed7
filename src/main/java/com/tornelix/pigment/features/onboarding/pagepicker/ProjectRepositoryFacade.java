/*
 * Suspending contract that creates a project from a title, a book source and a URI, resuming with
 * a String.
 */
package com.tornelix.pigment.features.onboarding.pagepicker;

import kotlin.coroutines.Continuation;

import okio.BufferedSource;

public interface ProjectRepositoryFacade {
    Object createProject(String title, BufferedSource book, String uri, Continuation<? super String> continuation);
}
