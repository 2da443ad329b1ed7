/*
 * Produces the FileSharer by passing the Activity from its provider to ProjectModule's fileSharer
 * method on each get call. The module and the activity provider are fixed at construction, and a
 * null from the module becomes a NullPointerException with the supplied message.
 */
package com.tornelix.pigment.features.home.projects;

import android.app.Activity;

import com.tornelix.pigment.system.FileSharer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProjectModule_FileSharerFactory implements Factory<FileSharer> {
  private final ProjectModule module;

  private final Provider<Activity> activityProvider;

  public ProjectModule_FileSharerFactory(
      ProjectModule module, Provider<Activity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public FileSharer get() {
    return Preconditions.checkNotNull(
        module.fileSharer(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FileSharer> create(
      ProjectModule module, Provider<Activity> activityProvider) {
    return new ProjectModule_FileSharerFactory(module, activityProvider);
  }
}
