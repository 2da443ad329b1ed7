/*
 * Serves as the base for FeaturedFragment and wires it into Hilt. On attach it wraps the host
 * context, lazily creates the fragment component manager, and injects the fragment via
 * FeaturedFragment_GeneratedInjector. Injection runs once, guarded by componentContext being null,
 * and a later attach to a different activity fails a state check. Inflaters and the default
 * ViewModel factory go through Hilt, so inflated views and ViewModels can receive dependencies
 * too.
 */
package com.tornelix.pigment.features.library.featured;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_FeaturedFragment extends Fragment implements GeneratedComponentManager {
  public ContextWrapper componentContext;

  /**
   * volatile makes a manager assigned under the lock visible to threads that read it in the
   * unlocked first check.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * @return The component managing this Fragment.
   */
  @Override
  public final Object generatedComponent() {
    // The lock is taken only while no manager exists, and the second check inside it keeps two
    // concurrent callers from creating two managers.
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
    // null until onAttach has called initializeComponentContext, so callers before attach get no
    // context.
    return componentContext;
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // When Hilt provides a factory for this fragment it wins; otherwise the Fragment default
    // factory is returned.
    @Nullable ViewModelProvider.Factory factory = DefaultViewModelFactories.getFragmentFactory(this);
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  public final void initializeComponentContext() {
    // Both onAttach overloads reach this method, and the null check ensures the fragment is
    // injected only on the first call.
    if (componentContext == null) {
      // Uses super.getContext() because the overridden getContext would return the field being set
      // here, which is still null.
      componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      ((FeaturedFragment_GeneratedInjector) generatedComponent()).injectFeaturedFragment((FeaturedFragment) this);
    }
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wrapping the inflater's context ties views inflated by this fragment to its Hilt component.
    return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // A null context means first attach; otherwise the stored context must belong to the same
    // activity, or IllegalStateException is thrown.
    Preconditions.checkState(componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
  }
}
