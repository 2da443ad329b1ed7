/*
 * Declares the operations on PigmentProject records: create, copy, find, import, export, delete
 * and list. Results come back as LiveData or rx Observable streams rather than direct values, so
 * callers must observe or subscribe to receive them.
 */
package com.tornelix.pigment.data.project;

import android.arch.lifecycle.LiveData;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import rx.Observable;

public interface ProjectDatastore {

  LiveData<PigmentProject> createProject(String name, File source);

  Observable<PigmentProject> createProjectObservable(String name);

  Observable<PigmentProject> copyProject(PigmentProject project);

  LiveData<List<PigmentProject>> findProjects(String name);

  LiveData<PigmentProject> findProject(String id);

  LiveData<PigmentProject> importProject(InputStream inputStreamReader);

  LiveData<File> exportProject(String projectId);

  Observable<Boolean> deleteProject(String projectId);

  Observable<List<PigmentProject>> listProjects();

}
