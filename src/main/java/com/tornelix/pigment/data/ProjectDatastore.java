/*
 * Declares project storage: search, listing, creation, lookup, copy, import from a stream, export
 * to a file and deletion. Search and one form of creation return LiveData, and the rest return
 * RxJava Observables.
 */
package com.tornelix.pigment.data;

import android.arch.lifecycle.LiveData;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import rx.Observable;

public interface ProjectDatastore {

  LiveData<List<PigmentProject>> findProjects(String query);

  Observable<List<PigmentProject>> listProjects();

  Observable<PigmentProject> createProjectObservable(String name);

  LiveData<PigmentProject> createProject(String name);

  Observable<PigmentProject> findProject(String id);

  Observable<PigmentProject> copyProject(PigmentProject original);

  Observable<PigmentProject> importProject(InputStream fileStream);

  Observable<File> exportProject(String id);

  Observable<Boolean> deleteProject(String id);

}
