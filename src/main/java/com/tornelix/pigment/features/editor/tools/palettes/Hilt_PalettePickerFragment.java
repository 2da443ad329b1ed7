/*
 * Wires an AppCompatDialogFragment into Hilt injection. On attach it wraps the host context once,
 * builds the fragment component lazily, and injects the concrete PalettePickerFragment through its
 * injector interface. getContext and the layout inflater both return wrapped contexts, and Hilt's
 * ViewModel factory wins when present.
 */
package com.tornelix.pigment.features.editor.tools.palettes;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_PalettePickerFragment extends AppCompatDialogFragment implements GeneratedComponentManager<Object> {
  public final Object componentManagerLock = new Object();

  public ContextWrapper componentContext;

  /**
   * Volatile so the double-checked null test in generatedComponent sees a fully built manager
   * across threads.
   */
  public volatile FragmentComponentManager componentManager;

  public Hilt_PalettePickerFragment() {
  }

  @Override
  public final Object generatedComponent() {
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
    // Null until the first onAttach, so earlier callers get null.
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = DefaultViewModelFactories
        .getFragmentFactory(this);
    // Falls back to the dialog fragment's own factory when Hilt supplies none.
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  public final void initializeComponentContext() {
    // Both onAttach overloads reach here, and the null check keeps wrapping and injection to a
    // single run.
    if (componentContext == null) {
      // The wrapper is set before injection. The cast requires the runtime class to be
      // PalettePickerFragment, or it throws ClassCastException.
      componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      ((PalettePickerFragment_GeneratedInjector) generatedComponent()).injectPalettePickerFragment(((PalettePickerFragment) this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Wraps the inflater's context so inflated views can reach this fragment's component.
    return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContext;
    // Passes when no wrapper exists yet. Re-attaching to a different activity fails the check.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
  }
}
