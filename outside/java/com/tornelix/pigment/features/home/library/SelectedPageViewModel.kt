/*
 * Turns a selected page, or a page id, into a PigmentProject emitted through openProject, or into
 * an upsell event through showUpsell. Each step adds a LiveData source to openProject and removes
 * it once it yields a usable value, chaining page loading, an access check, the asset download and
 * project creation. Free pages and pages that already have projects go straight to the download;
 * other pages first check the subscription. A downloaded SVG must parse before a project is
 * created.
 */
package com.tornelix.pigment.features.home.library

import android.arch.lifecycle.ViewModel
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import com.tornelix.pigment.data.livedata.LiveEvent
import com.tornelix.pigment.data.model.Page
import com.tornelix.pigment.data.model.Resource
import com.tornelix.pigment.data.model.Resource.Loading
import com.tornelix.pigment.data.model.Resource.Success
import com.tornelix.pigment.data.project.PigmentProject
import com.tornelix.pigment.data.project.ProjectDatastore
import com.tornelix.pigment.data.repository.BookRepository
import com.tornelix.pigment.data.repository.NetworkImageRepository
import com.tornelix.pigment.data.repository.SubscriptionRepository
import com.tornelix.pigment.util.doOnChange
import com.tornelix.pigment.util.map
import java.io.File
import java.io.FileInputStream
import timber.log.Timber

class SelectedPageViewModel(private val bookRepo: BookRepository,
    private val projectRepo: ProjectDatastore,
    private val imageRepo: NetworkImageRepository,
    private val subsRepo: SubscriptionRepository) : ViewModel() {

  /**
   * The attempt count starts at 0, so a file that never parses is downloaded four times (attempts
   * 0 to 3) before an error is emitted.
   */
  private val maxImageDownloadAttempts = 3

  /**
   * Prevents a second subscription check from starting while one is still waiting for a non-null
   * result.
   */
  private var checkingSubscription = false
  val openProject = LiveEvent<Resource<PigmentProject>>()
  val showUpsell = LiveEvent<String>()

  private fun checkSubscriptionForPage(page: Page) {
    if (checkingSubscription) return

    checkingSubscription = true

    val local = subsRepo.getSubscribed()

    openProject.addSource(local) {
      // Null means the subscription state is not known yet, so the source stays attached until a
      // real answer arrives.
      if (it != null) {
        openProject.removeSource(local)
        checkingSubscription = false
        if (it) {
          downloadAsset(page)
        } else {
          showUpsell.postValue(page.id)
        }
      }
    }
  }

  private fun createProject(page: Page, file: File) {
    // The callback saves the downloaded file as the project's page and then saves the project.
    val local = doOnChange(projectRepo.createProject(page.id, file)) { p ->
      p.savePage(file)
      p.save()
    }

    openProject.addSource(local) { p ->
      openProject.removeSource(local)
      if (p != null) {
        openProject.setValue(Success(p))
      }
    }
  }

  private fun downloadAsset(page: Page, attempt: Int = 0) {
    val local = imageRepo.downloadImage(page.asset)

    openProject.addSource(local) { r ->
      when (r) {
        is Loading -> {}
        is Success<File> -> {
          openProject.removeSource(local)
          val file = r.data
          if (file.extension == "svg") {
            // Only create the project once the downloaded SVG parses; otherwise retry the download
            FileInputStream(file).use { inputStream ->
              try {
                SVG.getFromInputStream(inputStream)
                createProject(page, file)
              } catch (e: SVGParseException) {
                Timber.e("Failed to parse SVG: source=${page.asset} file=${file.path}")
                if (attempt < maxImageDownloadAttempts) {
                  downloadAsset(page, attempt + 1)
                } else {
                  openProject.setValue(Resource.Error(e))
                }
              }
            }
          } else {
            createProject(page, file)
          }
        }
        is Resource.Error -> {
          openProject.removeSource(local)
          openProject.setValue(Resource.Error(r.throwable))
        }
      }
    }
  }

  fun onPageSelected(page: Page) {
    if (page.free) {
      downloadAsset(page)
    } else {
      val local = projectRepo.findProjects(page.id)
      openProject.addSource(local) { projects ->
        if (projects != null) {
          openProject.removeSource(local)

          // Any existing project for this page lets it open without a subscription check.
          if (projects.isNotEmpty()) {
            downloadAsset(page)
          } else {
            checkSubscriptionForPage(page)
          }
        }
      }
    }
  }

  fun onPageSelected(id: String) {
    // Loading is set at once, so observers see progress before the page lookup returns.
    openProject.value = Loading()

    // Keeps only the first page of the loaded result and converts it to a Resource.
    val local = bookRepo.loadPagesByIds(id)
        .map { it?.withData(it.data?.firstOrNull()) }
        .map { it?.toResource() }
    openProject.addSource(local) { r ->
      when (r) {
        is Loading -> {}
        is Success<Page> -> {
          openProject.removeSource(local)
          onPageSelected(r.data)
        }
        is Resource.Error -> {
          openProject.removeSource(local)
          openProject.setValue(Resource.Error(r.throwable))
        }
      }
    }
  }

  /**
   * Opens an existing project directly; postValue allows this to be called from a background
   * thread.
   */
  fun onProjectSelected(project: PigmentProject) = openProject.postValue(Success(project))
}
