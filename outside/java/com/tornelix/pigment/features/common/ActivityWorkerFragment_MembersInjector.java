/*
 * Fills the workers field of an ActivityWorkerFragment with the Set of ActivityWorker that
 * workersProvider supplies; create() builds the injector and injectMembers() does the assignment.
 */
package com.tornelix.pigment.features.common;

import com.tornelix.pigment.injection.ActivityWorker;

import dagger.MembersInjector;

import java.util.Set;

import javax.inject.Provider;

public final class ActivityWorkerFragment_MembersInjector implements MembersInjector<ActivityWorkerFragment> {
  private final Provider<Set<ActivityWorker>> workersProvider;

  public ActivityWorkerFragment_MembersInjector(Provider<Set<ActivityWorker>> workersProvider) {  
    assert workersProvider != null;
    this.workersProvider = workersProvider;
  }

  public static MembersInjector<ActivityWorkerFragment> create(Provider<Set<ActivityWorker>> workersProvider) {  
      return new ActivityWorkerFragment_MembersInjector(workersProvider);
  }

  @Override
  public void injectMembers(ActivityWorkerFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection, so injecting the same fragment twice replaces its set with
    // whatever the provider returns at that time.
    instance.workers = workersProvider.get();
  }
}
