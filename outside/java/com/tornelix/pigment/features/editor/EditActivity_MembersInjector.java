/*
 * Fills the injectable fields of an EditActivity from ten providers, one per field. The
 * constructor or create stores the providers once, and each injectMembers call then asks every
 * provider for a value and writes it straight into the matching activity field, so those fields
 * must be reachable from this package. Nothing is cached here, so whether two injections share an
 * object depends on the providers passed in.
 */
package com.tornelix.pigment.features.editor;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import com.tornelix.pigment.data.billing.BillingManager;
import com.tornelix.pigment.data.project.ProjectDatastore;
import com.tornelix.pigment.data.repository.SubscriptionRepository;
import com.tornelix.pigment.features.editor.onboarding.OnboardingManager;
import com.tornelix.pigment.features.editor.tools.brushpicker.BrushPickerFactory;
import com.tornelix.pigment.features.editor.tools.palettes.PalettePickerFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import java.io.File;

import javax.inject.Provider;

/**
 * Holds only the providers, never the values, so one injector can be reused for many activities.
 */
public final class EditActivity_MembersInjector implements MembersInjector<EditActivity> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
  private final Provider<BillingManager> billingManagerProvider;
  private final Provider<SubscriptionRepository> subscriptionRepoProvider;
  private final Provider<ProjectDatastore> projectDatastoreProvider;
  private final Provider<File> exportDirProvider;
  private final Provider<OnboardingManager> onboardingManagerProvider;
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
  private final Provider<BrushPickerFactory> brushPickerFactoryProvider;
  private final Provider<PalettePickerFactory> palettePickerFactoryProvider;
  private final Provider<ProjectIntentLoader> intentLoaderProvider;

  public EditActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<SubscriptionRepository> subscriptionRepoProvider,
      Provider<ProjectDatastore> projectDatastoreProvider,
      Provider<File> exportDirProvider,
      Provider<OnboardingManager> onboardingManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<BrushPickerFactory> brushPickerFactoryProvider,
      Provider<PalettePickerFactory> palettePickerFactoryProvider,
      Provider<ProjectIntentLoader> intentLoaderProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.subscriptionRepoProvider = subscriptionRepoProvider;
    this.projectDatastoreProvider = projectDatastoreProvider;
    this.exportDirProvider = exportDirProvider;
    this.onboardingManagerProvider = onboardingManagerProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.brushPickerFactoryProvider = brushPickerFactoryProvider;
    this.palettePickerFactoryProvider = palettePickerFactoryProvider;
    this.intentLoaderProvider = intentLoaderProvider;
  }

  /**
   * Static entry point that does the same as calling the constructor with the same ten providers
   * in the same order.
   */
  public static MembersInjector<EditActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<SubscriptionRepository> subscriptionRepoProvider,
      Provider<ProjectDatastore> projectDatastoreProvider,
      Provider<File> exportDirProvider,
      Provider<OnboardingManager> onboardingManagerProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<BrushPickerFactory> brushPickerFactoryProvider,
      Provider<PalettePickerFactory> palettePickerFactoryProvider,
      Provider<ProjectIntentLoader> intentLoaderProvider) {
    return new EditActivity_MembersInjector(viewModelFactoryProvider, billingManagerProvider, subscriptionRepoProvider, projectDatastoreProvider, exportDirProvider, onboardingManagerProvider, supportFragmentInjectorProvider, brushPickerFactoryProvider, palettePickerFactoryProvider, intentLoaderProvider);
  }

  /**
   * Writes the ten fields one after another in declaration order. If a provider throws, the fields
   * assigned before it keep their new values and the later ones are left as they were.
   */
  @Override
  public void injectMembers(EditActivity instance) {
    // A null activity is rejected with a NullPointerException before any provider is asked, so no
    // provider runs for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.billingManager = billingManagerProvider.get();
    instance.subscriptionRepo = subscriptionRepoProvider.get();
    instance.projectDatastore = projectDatastoreProvider.get();
    // exportDir is typed only as File, so the provider passed in for this slot, not the type,
    // decides which file the activity gets.
    instance.exportDir = exportDirProvider.get();
    instance.onboardingManager = onboardingManagerProvider.get();
    // The fragment injector is set together with the other fields here, so it is available only
    // once injectMembers has returned.
    instance.supportFragmentInjector = supportFragmentInjectorProvider.get();
    instance.brushPickerFactory = brushPickerFactoryProvider.get();
    instance.palettePickerFactory = palettePickerFactoryProvider.get();
    instance.intentLoader = intentLoaderProvider.get();
  }
}
