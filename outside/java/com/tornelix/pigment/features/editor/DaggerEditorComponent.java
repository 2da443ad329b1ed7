/*
 * Assembles the editor's object graph. The Builder requires both an EditorModule and an
 * AppComponent, the constructor calls initialize() once to wire the providers, and inject() passes
 * an EditActivity to the members injector built from six of them. The AppComponent-backed
 * providers ask the AppComponent again on each request. The onboarding navigator and onboarding
 * manager come from EditorModule and are cached, one of each per component.
 */
package com.tornelix.pigment.features.editor;

import android.content.SharedPreferences;

import com.tornelix.pigment.data.BrushPreferences;
import com.tornelix.pigment.data.ProjectDatastore;
import com.tornelix.pigment.data.PurchaseManager;
import com.tornelix.pigment.features.editor.onboarding.OnboardingManager;
import com.tornelix.pigment.features.editor.onboarding.OnboardingNavigator;
import com.tornelix.pigment.injection.AppComponent;
import com.tornelix.pigment.loader.ProjectImageLoader;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class DaggerEditorComponent implements EditorComponent {
  private Provider<PurchaseManager> purchaseManagerProvider;

  private Provider<ProjectDatastore> projectDatastoreProvider;

  private Provider<ProjectImageLoader> projectImageLoaderProvider;

  /**
   * Supplies the export directory as a File from AppComponent.exportDir(); a null result is
   * rejected when get() runs.
   */
  private Provider<File> exportDirProvider;

  private Provider<BrushPreferences> brushPreferencesProvider;

  /**
   * Wrapped in DoubleCheck, so one navigator instance exists per component and the onboarding
   * manager is built with that same instance.
   */
  private Provider<OnboardingNavigator> onboardingNavigatorProvider;

  private Provider<SharedPreferences> sharedPrefsProvider;

  /**
   * Also cached per component: provideOnboardingManager runs at most once, on the first get(), and
   * every later get() returns that result.
   */
  private Provider<OnboardingManager> onboardingManagerProvider;

  private MembersInjector<EditActivity> editActivityInjector;

  private DaggerEditorComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    this.purchaseManagerProvider = new PurchaseManagerProvider(builder.appComponent);
    this.projectDatastoreProvider = new ProjectDatastoreProvider(builder.appComponent);
    this.projectImageLoaderProvider = new ProjectImageLoaderProvider(builder.appComponent);
    this.exportDirProvider = new ExportDirProvider(builder.appComponent);
    this.brushPreferencesProvider = new BrushPreferencesProvider(builder.appComponent);
    // The navigator provider and sharedPrefsProvider are both assigned before the manager factory
    // is created. create() takes the current field values, and a later assignment would leave the
    // factory holding null.
    this.onboardingNavigatorProvider =
        DoubleCheck.provider(EditorModule_ProvideOnboardingNavigatorFactory.create(builder.editorModule));
    this.sharedPrefsProvider = new SharedPrefsProvider(builder.appComponent);
    this.onboardingManagerProvider =
        DoubleCheck.provider(
            EditorModule_ProvideOnboardingManagerFactory.create(
                builder.editorModule, onboardingNavigatorProvider, sharedPrefsProvider));
    // Built last, once every provider it receives has been assigned.
    this.editActivityInjector =
        EditActivity_MembersInjector.create(
            purchaseManagerProvider,
            projectDatastoreProvider,
            projectImageLoaderProvider,
            exportDirProvider,
            brushPreferencesProvider,
            onboardingManagerProvider);
  }

  @Override
  public void inject(EditActivity activity) {  
    editActivityInjector.injectMembers(activity);
  }

  /**
   * Like the other nested adapters, forwards each get() to one AppComponent accessor with no
   * caching. If that accessor returns null, it throws a NullPointerException with the message
   * shown.
   */
  private static class SharedPrefsProvider implements Provider<SharedPreferences> {
    private final AppComponent appComponent;

    SharedPrefsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SharedPreferences get() {  
      return Preconditions.checkNotNull(appComponent.sharedPrefs(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class BrushPreferencesProvider implements Provider<BrushPreferences> {
    private final AppComponent appComponent;

    BrushPreferencesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public BrushPreferences get() {  
      return Preconditions.checkNotNull(appComponent.brushPrefs(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ExportDirProvider implements Provider<File> {
    private final AppComponent appComponent;

    ExportDirProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public File get() {  
      return Preconditions.checkNotNull(appComponent.exportDir(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ProjectImageLoaderProvider implements Provider<ProjectImageLoader> {
    private final AppComponent appComponent;

    ProjectImageLoaderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ProjectImageLoader get() {  
      return Preconditions.checkNotNull(appComponent.projectImageLoader(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ProjectDatastoreProvider implements Provider<ProjectDatastore> {
    private final AppComponent appComponent;

    ProjectDatastoreProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ProjectDatastore get() {  
      return Preconditions.checkNotNull(appComponent.projectDatastore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PurchaseManagerProvider implements Provider<PurchaseManager> {
    private final AppComponent appComponent;

    PurchaseManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PurchaseManager get() {  
      return Preconditions.checkNotNull(appComponent.purchaseManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private EditorModule editorModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Unlike the daily reward builder, there is no default module. Both EditorModule and
     * AppComponent must be supplied or build() throws IllegalStateException, and they are checked
     * in that order, so a missing module is reported first.
     */
    public EditorComponent build() {
      if (editorModule == null) {
        throw new IllegalStateException(EditorModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerEditorComponent(this);
    }

    /**
     * checkNotNull rejects null here, so the only way to reach the module error in build() is
     * never to call this method.
     */
    public Builder editorModule(EditorModule editorModule) {
      this.editorModule = Preconditions.checkNotNull(editorModule);
      return this;
    }

    /**
     * Same rule as editorModule(): null throws at once, and the reference is kept for initialize()
     * to pass to every adapter.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
