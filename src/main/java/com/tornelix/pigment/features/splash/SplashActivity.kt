/*
 * Shows a splash layout drawn behind the system bars, then waits for every deferred-link handler,
 * the book load and config initialization, and for at least two seconds after construction, with a
 * six-second cap on the whole wait. The handlers run in parallel with the other tasks inside a
 * supervisor scope. A campaign parameter on the chosen link is stored in preferences and sent to
 * analytics. The link, or the intent's own data when there is none or the wait timed out, goes to
 * the navigator, and the next screen starts with a shared-element transition on the logo.
 */
package com.tornelix.pigment.features.splash

import android.app.ActivityOptions
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.tornelix.pigment.R
import com.tornelix.pigment.analytics.Analytics
import com.tornelix.pigment.backend.model.OldResource
import com.tornelix.pigment.backend.model.Status
import com.tornelix.pigment.backend.repository.BookRepository
import com.tornelix.pigment.backend.user.InstallCampaignUserProperty
import com.tornelix.pigment.backend.user.UserDataRepositoryImpl
import com.tornelix.pigment.config.Config
import com.tornelix.pigment.db.models.Book
import com.tornelix.pigment.features.splash.deferred.DeferredLinkHandler
import com.tornelix.pigment.navigator.Navigator
import dev.chrisbanes.insetter.applySystemWindowInsetsToPadding
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import timber.log.Timber

class SplashActivity : Hilt_SplashActivity() {

  @Inject lateinit var navigator: Navigator
  @Inject lateinit var analytics: Analytics
  @Inject lateinit var config: Config
  @Inject lateinit var bookRepository: BookRepository
  @Inject lateinit var userDataRepository: UserDataRepositoryImpl
  @Inject lateinit var deferredLinkHandlers: @JvmSuppressWildcards Set<DeferredLinkHandler>

  /**
   * Set when the instance is constructed, before onCreate, so the two-second minimum counts from
   * then.
   */
  val creationTime = System.currentTimeMillis()

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_splash)

    val root = findViewById<View>(R.id.root)

    @Suppress("DEPRECATION")
    root.systemUiVisibility =
      root.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

    // Consuming the insets pads the root so content stays clear of the bars it is laid out under.
    root.applySystemWindowInsetsToPadding(left = true, top = true, right = true, bottom = true, consume = true)

    lifecycleScope.launchWhenCreated {
      supervisorScope {
        val deferredLinks = deferredLinkHandlers.map { handler ->
          async {
            handler.fetchDeferredLink(this@SplashActivity)
          }
        }

        val minSplashTime = creationTime + 2000

        // minimum time complete task
        val deferredTasks = mutableListOf<Deferred<Any?>>()
        deferredTasks.addAll(deferredLinks)
        deferredTasks.add(async { loadContent() })
        deferredTasks.add(async { config.initialize() })

        @Suppress("SwallowedException")
        val deepLink = try {
          withTimeout(6000) {
            // For example, if 500 ms have passed since construction, hold is 1500 ms; the delay
            // counts against the 6000 ms timeout.
            val hold = minSplashTime - System.currentTimeMillis()
            if (hold > 0) delay(hold)
            deferredTasks.awaitAll()
            // All links are already complete here. This takes the first non-null handler result in
            // set order.
            deferredLinks.awaitAll().filterNotNull().firstOrNull()
          }
        } catch (e: TimeoutCancellationException) {
          val timeout = 6000
          Timber.e("Splash screen timeout [$timeout] expired.")
          null
        }

        // A timeout yields a null link, so no campaign is recorded and the intent data is used
        // below.
        deepLink?.let {
          if (deepLink.queryParameterNames.contains("campaign")) {
            deepLink.getQueryParameter("campaign")?.let { campaignId ->
              userDataRepository.sharedPrefs.edit().putString("install_campaign", campaignId).apply()
              userDataRepository.analytics.setUserProperties(InstallCampaignUserProperty(campaignId))
              analytics.trackEvent(CampaignIdSetEvent(campaignId))
            }
          }
        }

        Timber.d("Completed splash loading in ${System.currentTimeMillis() - creationTime}ms")

        // A deferred link takes precedence over the intent's own data.
        val launchIntent = navigator.createLaunchIntent(intent.action, deepLink ?: intent.data, intent.extras)
        val logo = findViewById<View>(R.id.logo)
        val options = ActivityOptions.makeSceneTransitionAnimation(this@SplashActivity, logo, logo.transitionName)
        startActivity(launchIntent, options.toBundle())
      }
    }
  }

  /**
   * Turns the repository's observable result into a suspend call, resuming with the book list on
   * success and null on error, while loading updates are ignored.
   */
  private suspend fun loadContent(): List<Book>? = withContext(Dispatchers.IO) {
    suspendCancellableCoroutine<List<Book>?> { continuation ->
      val data = bookRepository.loadBooks()

      val observer = object : Observer<OldResource<List<Book>>> {
        override fun onChanged(resource: OldResource<List<Book>>) {
          if (resource == null) return

          when (resource.status) {
            Status.SUCCESS -> {
              data.removeObserver(this)
              continuation.resume(resource.data)
            }
            Status.ERROR -> {
              data.removeObserver(this)
              continuation.resume(null)
            }
            Status.LOADING -> {
              // do nothing
            }
          }
        }
      }

      // Cancellation, for example from the timeout, detaches the observer on the main thread so it
      // stops holding the continuation.
      continuation.invokeOnCancellation {
        lifecycleScope.launch { data.removeObserver(observer) }
      }

      // Registering goes through lifecycleScope, whose main dispatcher is the thread LiveData
      // requires for observeForever.
      lifecycleScope.launch { data.observeForever(observer) }
    }
  }

  public override fun onStop() {
    super.onStop()
    // Finishing once the next screen covers this one keeps the splash off the back stack.
    finish()
  }
}
