/*
 * Connects the import dialog fragment to Hilt injection. On attach it wraps the host context,
 * lazily builds a fragment component, and injects the ImportDialogFragment subclass once. Layout
 * inflaters are wrapped so that views inflated here can reach this fragment's component.
 * ViewModels come from Hilt's default factory when one exists.
 */
package com.tornelix.pigment.features.imports.selection;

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

public abstract class Hilt_ImportDialogFragment extends DialogFragment implements GeneratedComponentManager {

  /**
   * Volatile so that the double-checked lock in generatedComponent hands other threads a fully
   * built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public ContextWrapper componentContext;

  @Override
  public Context getContext() {
    // Stays null until onAttach runs, so getContext returns null before attach instead of the host
    // context.
    if (componentContext == null) {
      return null;
    }
    return componentContext;
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      // The second null check inside the lock stops two threads from each creating a manager.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public final void initializeComponentContext() {
    // Both onAttach overloads call this, but the null check limits wrapping and injection to the
    // first attach.
    if (componentContext == null) {
      componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      ((ImportDialogFragment_GeneratedInjector) generatedComponent()).injectImportDialogFragment(((ImportDialogFragment) this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A second attach to a different activity fails here, because the stored wrapper and injected
    // fields belong to the first one.
    Preconditions.checkState(wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory defaultFactory = DefaultViewModelFactories.getFragmentFactory(this);
    if (defaultFactory != null) {
      return defaultFactory;
    } else {
      return super.getDefaultViewModelProviderFactory();
    }
  }
}
