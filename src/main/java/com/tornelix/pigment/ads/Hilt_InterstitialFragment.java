/*
 * Provides the fragment base class that lazily creates a FragmentComponentManager, wraps the host
 * context in a FragmentContextWrapper, and injects InterstitialFragment on first attach. Both
 * onAttach overloads lead into initializeComponentContext, which checks componentContext first, so
 * injection runs once per instance. Layout inflation goes through the same kind of wrapper, and
 * the default ViewModel factory is taken from Hilt's fragment factory when one exists.
 */
package com.tornelix.pigment.ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/** A fragment extension that injects the fragment when it is attached. */
public abstract class Hilt_InterstitialFragment extends Fragment  implements GeneratedComponentManager  {
    /**
     * Volatile, so the double-checked locking in generatedComponent never hands another thread a
     * partly built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    /** Returns the generated component, creating it if necessary. */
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

    /**
     * Stays null until the first attach, so getContext() returns null before then, matching the
     * platform behaviour for an unattached fragment.
     */
    public ContextWrapper componentContext;

    @Override
    public Context getContext() {
        return componentContext;
    }

    public final void initializeComponentContext() {
        // The null check keeps injection to a single run even when both onAttach overloads fire
        // for the same attach.
        if (componentContext == null) {final Context injectorContext = super.getContext();
            componentContext = new ViewComponentManager.FragmentContextWrapper(injectorContext, this);
            ((InterstitialFragment_GeneratedInjector) generatedComponent())
                    .injectInterstitialFragment((InterstitialFragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
    }

    /** Fails when the fragment is attached again to a different activity, then injects it. */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContext = this.componentContext;
        // Passes on first attach, while the context is still null, and on a reattach to the same
        // activity. Attaching to a different activity fails the check.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeComponentContext();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(
                new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultViewModelProviderFactory =
                DefaultViewModelFactories.getFragmentFactory(this);
        // Falls back to the plain fragment factory when Hilt supplies none.
        if (defaultViewModelProviderFactory != null) {
            return defaultViewModelProviderFactory;
        } else {
            return super.getDefaultViewModelProviderFactory();
        }
    }
}
