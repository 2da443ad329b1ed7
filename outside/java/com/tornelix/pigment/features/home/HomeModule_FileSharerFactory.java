/*
 * Supplies a FileSharer by passing the current activity to the module's fileSharer method. A null
 * result is rejected with a NullPointerException that carries the message shown.
 */
package com.tornelix.pigment.features.home;

import android.support.v4.app.FragmentActivity;

import com.tornelix.pigment.system.FileSharer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_FileSharerFactory implements Factory<FileSharer> {
  private final HomeModule module;

  private final Provider<FragmentActivity> activityProvider;

  public HomeModule_FileSharerFactory(
      HomeModule module, Provider<FragmentActivity> activityProvider) {  
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public FileSharer get() {  
    // The activity is fetched from its provider on every get() and nothing is cached, so each call
    // builds a new sharer for whichever activity the provider returns then.
    return Preconditions.checkNotNull(
        module.fileSharer(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FileSharer> create(
      HomeModule module, Provider<FragmentActivity> activityProvider) {
    return new HomeModule_FileSharerFactory(module, activityProvider);
  }
}
