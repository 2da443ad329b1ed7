/*
 * Hosts LibraryFragment's dependency injection. On the first attach, the fragment wraps its host
 * context, lazily builds a FragmentComponentManager and uses that manager's component to inject
 * the subclass. After that, getContext and the layout inflater hand out component-aware wrappers
 * instead of the plain host context. The component manager is created under a lock. The context
 * wrapper is set once and kept for the fragment's lifetime.
 */
package com.tornelix.pigment.features.library.library;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_LibraryFragment extends Fragment
    implements GeneratedComponentManager {
  /**
   * Null until the first attach and never cleared afterwards, which the reattach check in
   * onAttach(Activity) relies on.
   */
  public ContextWrapper componentContext;
  /**
   * Volatile, so the double-checked creation in generatedComponent publishes a fully built manager
   * to other threads.
   */
  public volatile FragmentComponentManager componentManager;
  public final Object componentManagerLock;

  public Hilt_LibraryFragment(int contentLayoutId) {
    super(contentLayoutId);
    componentManagerLock = new Object();
  }

  /** @see dagger.hilt.internal.GeneratedComponentManager#generatedComponent() */
  @Override
  public final Object generatedComponent() {
    // The unlocked check keeps later calls cheap, and the second check inside the lock stops two
    // threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null before initializeComponentContext has run, unlike the host context kept by the
    // superclass.
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // A non-null factory from DefaultViewModelFactories.getFragmentFactory wins over the Fragment default.
    final ViewModelProvider.Factory fragmentFactory = DefaultViewModelFactories.getFragmentFactory(this);
    if (fragmentFactory != null) {
      return fragmentFactory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  /** Wraps the attached context and injects this fragment the first time it is attached. */
  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      ((LibraryFragment_GeneratedInjector) this.generatedComponent()).injectLibraryFragment((LibraryFragment) this);
    }
  }

  /** @see androidx.fragment.app.Fragment#onAttach(android.content.Context) */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(cloneInContext, this));
  }

  /** @see androidx.fragment.app.Fragment#onAttach(android.app.Activity) */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    // Throws IllegalStateException if an existing wrapper belongs to a different activity, so a
    // reused instance cannot keep a component tied to its old activity.
    Preconditions.checkState(contextWrapper==null || FragmentComponentManager.findActivity(contextWrapper)==activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
  }
}
