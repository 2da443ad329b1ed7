/*
 * Turns a book page into a coloring project and reports progress as a flow of Status values:
 * Loading, then either Downloading and Creating or an early exit. The page is looked up by id, or
 * picked at random when the sentinel id is passed, and then checked for entitlement. If an earlier
 * project for the page still has its page file, that file is copied into the new project and
 * nothing is downloaded. Otherwise the asset is downloaded, stored, checked for SVG parsing when
 * it is an SVG, and given a masking flag, and every failure ends the flow with a Failure status.
 */
package com.tornelix.pigment.features.library.common.usecases

import com.caverock.androidsvg.SVGParseException
import com.tornelix.pigment.backend.images.ImageDownloadException
import com.tornelix.pigment.backend.images.NetworkImageRepository
import com.tornelix.pigment.backend.projects.PigmentProject
import com.tornelix.pigment.backend.projects.ProjectRepository
import com.tornelix.pigment.backend.repository.CoroutineBookRepository
import com.tornelix.pigment.billing.SubscriptionRepository
import com.tornelix.pigment.features.library.SvgLoader
import java.io.IOException
import java.net.UnknownHostException
import java.time.OffsetDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okio.buffer
import okio.source
import timber.log.Timber

class CreateProjectFromPage(
  private val bookRepository: CoroutineBookRepository,
  private val projectRepository: ProjectRepository,
  private val subscriptionRepository: SubscriptionRepository,
  private val networkImageRepository: NetworkImageRepository,
  private val svgLoader: SvgLoader
) {

  /**
   * Collectors see one or more progress states, and the flow always ends with exactly one Success
   * or Failure.
   */
  sealed class Status {
    object Loading : Status()
    object Downloading : Status()
    object Creating : Status()
    sealed class Failure : Status() {
      object PageNotFoundError : Failure()
      object BadPage : Failure()
      object NoNetwork : Failure()
      object FileSystem : Failure()
      object Unknown : Failure()

      data class UserNotEntitledToPage(val pageId: String) : Failure()
    }

    data class Success(val project: PigmentProject) : Status()
  }

  operator fun invoke(params: Params): Flow<Status> = flow {
    emit(Status.Loading)
    val page = if (params.pageId != "__nnNNmmNNnn__randomPage__nnNNmmNNnn__") {
      bookRepository.findPageById(params.pageId)
    } else {
      val isSubscribed = subscriptionRepository.isSubscribed()
      // Non-subscribers are passed true here, so the random pick is restricted according to
      // subscription state.
      bookRepository.getRandomPage(!isSubscribed)
    }
    if (page == null) {
      emit(Status.Failure.PageNotFoundError)
      return@flow
    }
    val dailyPage = bookRepository.getCurrentDailyPage(OffsetDateTime.now())
    val isPageFree = dailyPage?.id == params.pageId || page.free
    val existingProject = projectRepository.findProjectsByPageId(page.id).firstOrNull()
    // Entitlement is only refused when every exemption fails: the page is not free, force is off,
    // the user is not subscribed, and no earlier project exists for the page.
    if (!isPageFree && !params.force && !subscriptionRepository.isSubscribed() && existingProject == null) {
      emit(Status.Failure.UserNotEntitledToPage(params.pageId))
      return@flow
    }

    // If the existing project has a page file, create a new project from it.
    existingProject?.pageFile?.let {
      val newProject = it.source().buffer().use { src ->
        projectRepository.createProject(page.id, src, it.extension)
      }
      // The copy keeps the earlier project's masking choice instead of deriving it from the file
      // type.
      newProject.saveDisableMasking(existingProject.disableMasking)
      newProject.save()
      emit(Status.Success(newProject))
      return@flow
    }

    emit(Status.Downloading)
    // For example, "pages/cat.svg.enc" becomes "pages/cat.svg" and then "svg"; an asset with no
    // ".enc" suffix keeps its plain extension.
    val originalExtension = page.asset.substringBeforeLast(".enc").substringAfterLast('.')

    val source = try {
      networkImageRepository.download(page.asset)
    } catch (e: UnknownHostException) {
      emit(Status.Failure.NoNetwork)
      return@flow
    } catch (e: ImageDownloadException) {
      Timber.e(e, "HTTP ${e.code} Error downloading page: url: ${page.asset}")
      emit(Status.Failure.Unknown)
      return@flow
    } catch (e: Throwable) {
      Timber.e(e, "Unknown error downloading page: ${page.asset}")
      emit(Status.Failure.Unknown)
      return@flow
    }

    emit(Status.Creating)
    val project = try {
      // use closes the downloaded source after the project has copied it, including when
      // createProject throws.
      source.use { projectRepository.createProject(page.id, source, originalExtension) }
    } catch (e: IOException) {
      Timber.e(e, "Failed to create project from page: ${page.id}")
      emit(Status.Failure.FileSystem)
      return@flow
    }

    if (project.pageIsSvg()) {
      // check to make sure the SVG loads correctly (ie, it's a functional SVG)
      try {
        // The parse result is discarded; this only checks that the SVG loader does not throw.
        withContext(Dispatchers.Default) {
          project.pageStream?.use { svgLoader.load(it) }
        }
      } catch (sve: SVGParseException) {
        // The page stream is opened again so the raw text can be logged.
        val svgContent = project.pageStream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() } ?: "empty file"
        Timber.e("Failed to parse SVG content:\n" + svgContent)
        Timber.e(sve, "Failed to parse SVG: source=${page.asset}")
        emit(Status.Failure.BadPage)
        return@flow
      }
    }

    // An earlier project's flag wins; otherwise a non-SVG page such as "png" gets masking
    // disabled, and an SVG page keeps the default.
    val disableMasking = existingProject?.disableMasking ?: (originalExtension != "svg")
    if (disableMasking) {
      project.saveDisableMasking(true)
      withContext(Dispatchers.IO) { project.save() }
    }
    emit(Status.Success(project))
  }

  /**
   * force skips only the entitlement check, not the page lookup.
   */
  data class Params(val pageId: String, val force: Boolean = false)
}
