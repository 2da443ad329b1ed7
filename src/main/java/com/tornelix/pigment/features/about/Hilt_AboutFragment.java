/*
 * Base class for AboutFragment that wires it into Hilt. On attach, it wraps the host context in a
 * FragmentContextWrapper and stores it in componentContext. It then injects the fragment once from
 * a lazily created FragmentComponentManager. From then on, getContext and the layout inflater
 * expose the wrapped context instead of the raw one. componentContext also marks that injection is
 * done, so only the first attach injects, and an attach to a different activity fails the state
 * check.
 */
package com.tornelix.pigment.features.about;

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

public abstract class Hilt_AboutFragment extends Fragment implements GeneratedComponentManager {
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Creates a {@link Fragment} with the given layoutId.
   */
  public Hilt_AboutFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    // Same double-checked locking as the activity base: the volatile field lets later calls skip
    // the lock, and the inner check keeps creation to one manager.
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
    // Returns the wrapped context, which stays null until the first onAttach has run
    // initializeComponentContext.
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Rebuilds the inflater on a FragmentContextWrapper so views this fragment inflates see the
    // Hilt-aware context rather than the plain host one.
    return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(localInflater, this));
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Injection follows the framework attach, so dependencies are in place before the fragment's
    // onCreate.
    initializeComponentContext();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A retained fragment must not be re-attached to a different activity.
    Preconditions.checkState(componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // If both onAttach overloads run, the null check in initializeComponentContext makes the
    // second call a no-op.
    initializeComponentContext();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Uses Hilt's fragment ViewModel factory when one is available, otherwise the inherited
    // default.
    ViewModelProvider.Factory fragmentFactory = DefaultViewModelFactories.getFragmentFactory(this);
    if (fragmentFactory != null) {
      return fragmentFactory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  public final void initializeComponentContext() {
    // super.getContext() is needed because this class's getContext returns componentContext, still
    // null here; assigning the wrapper before injecting means getContext already returns it during
    // injection.
    if (componentContext == null) {
      componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      ((AboutFragment_GeneratedInjector) generatedComponent()).injectAboutFragment((AboutFragment) this);
    }
  }

  /**
   * Wrapped host context; null before the first attach, and non-null afterwards as the sign that
   * injection has happened.
   */
  public ContextWrapper componentContext;
}
