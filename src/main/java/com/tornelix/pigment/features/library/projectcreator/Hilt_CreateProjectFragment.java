/*
 * Dialog fragment base that sets up Hilt injection for CreateProjectFragment. On attach it wraps
 * the host context once, then injects the fragment through a component that it creates lazily.
 * After that, getContext and the layout inflater both hand out the wrapped context, and the
 * ViewModel factory prefers Hilt's own. The componentContext field also serves as the "already
 * injected" flag, so injection runs at most once per instance.
 */
package com.tornelix.pigment.features.library.projectcreator;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_CreateProjectFragment extends DialogFragment implements GeneratedComponentManager {
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Double-checked locking on the volatile field ensures that concurrent callers create only one
   * FragmentComponentManager.
   */
  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized(componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Returns null until onAttach has run initializeComponentContext.
   */
  @Override
  public Context getContext() {
    return componentContext;
  }

  /**
   * Falls back to the superclass factory when Hilt supplies none.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory fragmentFactory = DefaultViewModelFactories.getFragmentFactory(this);
    if (fragmentFactory != null) {
      return fragmentFactory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  /**
   * Must run after the fragment is attached, because super.getContext() supplies the base context.
   * The null check turns repeat calls from either onAttach overload into a no-op, so wrapping and
   * injection happen only once.
   */
  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      ((CreateProjectFragment_GeneratedInjector) generatedComponent()).injectCreateProjectFragment((CreateProjectFragment) this);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
  }

  /**
   * Wrapping the base inflater ties every view inflated through it to this fragment's context.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(baseLayoutInflater, this));
  }

  // A retained fragment must not be re-attached to a different activity.
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    Preconditions.checkState(componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
  }

  public ContextWrapper componentContext;
}
