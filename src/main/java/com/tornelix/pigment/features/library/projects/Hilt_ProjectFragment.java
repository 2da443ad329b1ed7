/*
 * Fragment base that wires Hilt injection into ProjectFragment and passes a layout id through its
 * constructor. The first onAttach wraps the host context and injects the fragment from a lazily
 * built component. From then on, getContext returns the wrapped context and the layout inflater
 * uses it too. A non-null componentContext marks that injection has happened, and a later
 * re-attach is accepted only to the same activity.
 */
package com.tornelix.pigment.features.library.projects;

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

public abstract class Hilt_ProjectFragment extends Fragment implements GeneratedComponentManager {
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * The volatile field plus the lock mean at most one FragmentComponentManager exists, even if
   * threads race here.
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
   * Gives null before the first attach, because componentContext is only set in
   * initializeComponentContext.
   */
  @Override
  public Context getContext() {
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory fragmentFactory = DefaultViewModelFactories.getFragmentFactory(this);
    if (fragmentFactory != null) {
      return fragmentFactory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  /**
   * @param contentLayoutId The inflated {@code @ContentView} to become the content view of this
   * fragment
   */
  public Hilt_ProjectFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Reads super.getContext(), so it is called only from the onAttach overloads. Once
   * componentContext is set, later calls skip both the wrapping and the injection.
   */
  public final void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      ((ProjectFragment_GeneratedInjector) generatedComponent()).injectProjectFragment((ProjectFragment) this);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
  }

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
    // Attaching first to activity A and later to activity B fails this check. A second attach to A
    // passes and changes nothing.
    Preconditions.checkState(componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
  }

  public ContextWrapper componentContext;
}
