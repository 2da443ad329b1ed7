/*
 * Dagger Hilt providers for the activity component and the activity-retained component. Activity
 * bindings read the activity's intent or cast it, and unscoped providers make a new object for
 * every injection. The single retained binding gives one HomeNavigator for each retained scope.
 */
package com.tornelix.pigment

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.net.Uri
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.tornelix.pigment.backend.images.ImageRepository
import com.tornelix.pigment.backend.projects.ProjectRepository
import com.tornelix.pigment.backend.repository.BookRepository
import com.tornelix.pigment.core.AppExecutors
import com.tornelix.pigment.core.system.UriLoader
import com.tornelix.pigment.data.imports.ImportRepository
import com.tornelix.pigment.features.editor.ProjectIntentLoader
import com.tornelix.pigment.features.editor.onboarding.OnboardingManager
import com.tornelix.pigment.features.editor.tutorial.TutorialView
import com.tornelix.pigment.features.imports.ImportNavigator
import com.tornelix.pigment.features.library.HomeNavigator
import com.tornelix.pigment.navigator.Navigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.scopes.ActivityRetainedScoped
import dagger.hilt.android.scopes.ActivityScoped
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.File

/**
 * The bindings that depend on the activity (the Hilt activity component).
 */
@Module
@InstallIn(ActivityComponent::class)
object ActivityModule {

  /** The editor screens run the tutorial when their intent asks for it. */
  @Provides
  fun isTutorial(activity: Activity): Boolean = activity.intent.getBooleanExtra("tutorial", false)

  /**
   * Scoped to the activity, so its fragments share one navigator. The cast means only a
   * FragmentActivity can request it; any other activity fails with a ClassCastException.
   */
  @Provides @ActivityScoped
  fun importNavigator(
      activity: Activity, importRepository: ImportRepository, projectRepository: ProjectRepository, navigator: Navigator
  ) = ImportNavigator(activity as FragmentActivity, importRepository, projectRepository, navigator)

  /**
   * Whether the device counts as a tablet comes from the is_tablet resource, which depends on the
   * configuration.
   */
  @Provides
  fun onboardingManager(app: Application, navigator: Navigator, prefs: SharedPreferences) =
      OnboardingManager(navigator, prefs, app.resources.getBoolean(R.bool.is_tablet))

  @Provides
  fun projectIntentLoader(
      app: Application, projectRepository: ProjectRepository, bookRepo: BookRepository, imageRepo: ImageRepository,
      appExecutors: AppExecutors
  ) = ProjectIntentLoader(
      projectRepository, bookRepo, imageRepo,
      UriLoader { uri: Uri -> app.contentResolver.openInputStream(uri) },
      app.cacheDir, appExecutors
  )

  /** Where shared images are written; emptied each time a screen asks for it. */
  @Provides
  fun exportDir(app: Application): File {
    // Uses the first external files directory and falls back to internal storage when there is
    // none. AppModule.projectRepository builds the same path.
    val dir = File(ContextCompat.getExternalFilesDirs(app, null).firstOrNull() ?: app.filesDir, "exports")
    dir.mkdirs()
    // The provider is unscoped, so every injection deletes whatever earlier screens wrote into the
    // directory.
    dir.listFiles()?.forEach { it.deleteRecursively() }
    return dir
  }

  @Provides
  fun tutorialSteps(app: Application): List<TutorialView.Step> {
    // All three steps use the same colour. The list order is the order of the tutorial steps.
    val color = ContextCompat.getColor(app, R.color.colorPrimaryDark)
    return listOf(
        TutorialView.Step(color, app.getString(R.string.tutorial_basic_description), TutorialView.CompletionEvent.Colored),
        TutorialView.Step(color, app.getString(R.string.tutorial_fill_description), TutorialView.CompletionEvent.ChangedBrush),
        TutorialView.Step(color, app.getString(R.string.tutorial_transform_description), TutorialView.CompletionEvent.CanvasTransformed)
    )
  }

  /**
   * Unscoped, so every injection asks AndroidSchedulers for the main-thread scheduler.
   */
  @Provides
  fun mainScheduler(): Scheduler = AndroidSchedulers.mainThread()
}

/**
 * The bindings that live as long as a screen's view models (the Hilt activity-retained component).
 */
@Module
@InstallIn(ActivityRetainedComponent::class)
object ActivityRetainedModule {

  /** Each Home screen has its own navigator, shared by its fragments and view models. */
  @Provides @ActivityRetainedScoped
  fun homeNavigator() = HomeNavigator()
}
