/*
 * Storage for projects: listing, lookup, creation, copying, deletion, import and export. Methods
 * taking a Continuation are Kotlin suspend functions as seen from Java. They return either the
 * result or the coroutine suspension marker, and when suspended they deliver the value through the
 * continuation. The remaining queries return LiveData or a Flow for observation.
 */
package com.tornelix.pigment.backend.projects;

import androidx.lifecycle.LiveData;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import okio.BufferedSource;

public interface ProjectRepository {
    LiveData<List<PigmentProject>> listProjects(int limit);

    LiveData<PigmentProject> findProjectLiveData(String id);

    Object findProject(String id, Continuation<? super PigmentProject> continuation);

    LiveData<PigmentProject> createProjectLiveData(final String pageId, final File pageFile);

    Object createProject(final String projectName, final BufferedSource source, String pageId, Continuation<? super PigmentProject> continuation);

    Object copyProject(final PigmentProject original, Continuation<? super PigmentProject> continuation);

    Object deleteProject(String id, Continuation<? super Boolean> continuation);

    LiveData<PigmentProject> importProject(InputStream stream);

    Object exportProject(String id, Continuation<? super File> continuation);

    Object getProjects(int limit, Continuation<? super List<PigmentProject>> continuation);

    Object findProjectsByPageId(String pageId, Continuation<? super List<PigmentProject>> continuation);

    /**
     * Returns nothing, so any refreshed list must be observed through the LiveData or Flow
     * methods.
     */
    void refreshProjects();

    Flow<List<PigmentProject>> getProjects();
}
