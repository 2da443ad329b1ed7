/*
 * Turns an incoming Intent into a project, reported to observers as a stream of Resource values.
 * loadProject picks one of three paths: an existing project looked up by id, a project file
 * imported from a URI, or an image copied to a temp file and wrapped in a new project. The id and
 * import paths then pass through validateProject, which rejects invalid projects and, when the
 * page file is missing, uses downloadPage to fetch the page from the book repository and its image
 * from the image repository. Each step is chained with addSource and detached with removeSource
 * once it gives the result it waits for, so later emissions from that source are ignored.
 */
package com.tornelix.pigment.features.editor

import android.content.Intent
import androidx.lifecycle.LiveData
import com.tornelix.pigment.backend.images.ImageRepository
import com.tornelix.pigment.backend.model.Resource
import com.tornelix.pigment.backend.model.Status
import com.tornelix.pigment.backend.projects.PigmentProject
import com.tornelix.pigment.backend.projects.ProjectRepository
import com.tornelix.pigment.backend.repository.BookRepository
import com.tornelix.pigment.core.AppExecutors
import com.tornelix.pigment.core.system.UriLoader
import com.tornelix.pigment.livedata.liveData
import com.tornelix.pigment.livedata.mediatorLiveData
import java.io.File
import java.io.FileOutputStream

/**
 * Keeps no state between calls; each call to loadProject builds its own chain of sources.
 */
class ProjectIntentLoader(
  private val projectRepository: ProjectRepository,
  private val bookRepo: BookRepository,
  private val imageRepo: ImageRepository,
  private val uriLoader: UriLoader,
  private val cacheDir: File,
  private val appExecutors: AppExecutors) {

  fun loadProject(intent: Intent): LiveData<Resource<PigmentProject>> =
      mediatorLiveData {
        // Starts in Loading with no data, so observers see a pending state before any source
        // reports.
        setValue(Resource.Loading(null, 0))

        // An id extra takes priority; the data URI and type are only read when no id is present.
        val projectId = intent.getStringExtra(PROJECT_ID)
        if (projectId != null) {
          val projectLiveData = projectRepository.findProjectLiveData(projectId)
          addSource(projectLiveData) { project ->
            removeSource(projectLiveData)
            if (project == null) {
              postValue(Resource.Error(
                  IllegalStateException("Can't find project for id: $projectId")))
            } else {
              val validationData = validateProject(project)
              // Loading values pass through and keep the source attached; Error and Success detach
              // it and are forwarded.
              addSource(validationData) { resource ->
                when (resource) {
                  is Resource.Loading -> { postValue(resource) }
                  is Resource.Error -> {
                    removeSource(validationData)
                    postValue(resource)
                  }
                  is Resource.Success -> {
                    removeSource(validationData)
                    postValue(resource)
                  }
                }
              }
            }
          }
        } else {
          var uri = intent.data
          // Falls back to the EXTRA_STREAM extra when the Intent carries no data URI.
          if (uri == null) uri = intent.getParcelableExtra(Intent.EXTRA_STREAM)

          if (uri == null) {
            postValue(Resource.Error(UnknownTypeException("missing uri")))
          } else {
            val type = intent.type

            // Any type other than these five, including a null type, ends in an
            // UnknownTypeException error.
            when (type) {
              "vnd.com.tornelix.pigment/project", "application/octet-stream" -> {
                // The URI stream is opened directly here, not on the diskIO executor as in the
                // image branch.
                val importData = projectRepository.importProject(uriLoader.load(uri))
                addSource(importData) { project ->
                  if (project != null) {
                    removeSource(importData)
                    val validationData = validateProject(project)
                    addSource(validationData) { resource ->
                      when (resource) {
                        is Resource.Loading -> { postValue(resource) }
                        is Resource.Error -> {
                          removeSource(validationData)
                          postValue(resource)
                        }
                        is Resource.Success -> {
                          removeSource(validationData)
                          postValue(resource)
                        }
                      }
                    }
                  }
                }
              }
              "image/png", "image/jpeg", "image/svg+xml" -> {
                // Picks the temp file suffix, so "image/png" gives a file named like image123.png
                // in cacheDir.
                val extension = when (intent.type) {
                  "image/jpeg" -> ".jpg"
                  "image/png" -> ".png"
                  "image/svg+xml" -> ".svg"
                  else -> {
                    postValue(Resource.Error(UnknownTypeException("Unknown mime type: $type")))
                    return@mediatorLiveData
                  }
                }
                // Starts as null; the copy runs on diskIO and posts the file. On failure the error
                // goes straight to the outer result and this source stays null.
                val copyFileData = liveData<File>(null) {
                  appExecutors.diskIO.execute {
                    try {
                      val tempFile = File.createTempFile("image", extension, cacheDir)
                      tempFile.parentFile.mkdirs()
                      uriLoader.load(uri).use { input ->
                        FileOutputStream(tempFile).use { output ->
                          input.copyTo(output)
                        }
                      }
                      postValue(tempFile)
                    } catch (e: Exception) {
                      this@mediatorLiveData.postValue(Resource.Error(e))
                    }
                  }
                }
                // The initial null is skipped, so project creation only starts once the copied
                // file exists.
                addSource(copyFileData) { file ->
                  if (file != null) {
                    removeSource(copyFileData)
                    val createProjectData = projectRepository.createProjectLiveData(
                        "import", file)
                    addSource(createProjectData) { project ->
                      if (project != null) {
                        removeSource(createProjectData)
                        // Image imports are reported as Success without going through
                        // validateProject.
                        postValue(Resource.Success(project))
                      }
                    }
                  }
                }
              }
              else -> postValue(Resource.Error(UnknownTypeException("Unknown mime type: $type")))
            }
          }
        }
      }

  private fun validateProject(project: PigmentProject): LiveData<Resource<PigmentProject>> =
      mediatorLiveData {
        // The validity check comes first, so affirmPageFile is only called on valid projects.
        when {
          !project.isValid -> postValue(Resource.Error(
              IllegalStateException("Can't open invalid project")))

          // If missing file, download and set
          !project.affirmPageFile() -> {
            val downloadData = downloadPage(project)
            addSource(downloadData) { resource ->
              when (resource) {
                is Resource.Success -> {
                  removeSource(downloadData)
                  // The new page is saved and the project list refreshed before Success is posted,
                  // so the project and the list both show the downloaded page.
                  project.page = resource.data
                  project.save()
                  projectRepository.refreshProjects()
                  postValue(Resource.Success(project))
                }
                is Resource.Error -> {
                  removeSource(downloadData)
                  postValue(Resource.Error(resource.throwable))
                }
                else -> { }
              }
            }
          }
          else -> postValue(Resource.Success(project))
        }
      }

  private fun downloadPage(project: PigmentProject): LiveData<Resource<File>> =
      mediatorLiveData {
        // Statuses other than ERROR and SUCCESS fall to the empty branch and the source stays
        // attached.
        val pageData = bookRepo.loadPageById(project.pageId)
        addSource(pageData) { resource ->
          if (resource != null) {
            when (resource.status) {
              Status.ERROR -> {
                removeSource(pageData)
                postValue(Resource.Error(resource.throwable))
              }
              Status.SUCCESS -> {
                removeSource(pageData)
                val page = resource.data
                // A successful lookup with no page data is still treated as a failure naming the
                // page id.
                if (page == null) {
                  postValue(Resource.Error(IllegalStateException(
                      "Can't find page for id: ${project.pageId}")))
                } else {
                  val downloadData = imageRepo.downloadImage(page.asset)
                  addSource(downloadData) { download ->
                    when (download) {
                      is Resource.Success -> {
                        removeSource(downloadData)
                        postValue(Resource.Success(download.data))
                      }
                      is Resource.Error -> {
                        removeSource(downloadData)
                        // The error carries along whatever data the failed download returned.
                        postValue(Resource.Error(download.throwable, download.data))
                      }
                      else -> { }
                    }
                  }
                }
              }
              else -> { }
            }
          }
        }
      }

  /**
   * Raised for a missing URI and for unsupported or absent mime types.
   */
  class UnknownTypeException(message: String) : Exception(message)

  companion object {
    /**
     * Extra key a caller sets to open an existing project by its id.
     */
    private val PROJECT_ID = "project_id"
  }
}
