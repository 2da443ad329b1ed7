/*
 * Keeps drawing projects as subdirectories of projectDir and serves them as LiveData, Flow and
 * suspend results. projectDirLiveData acts as a refresh trigger: copy, create,
 * createProjectLiveData and delete call refreshProjects, which re-posts the same directory so
 * every derived list re-reads the disk. Disk work runs on appDispatchers.disk, Dispatchers.IO or
 * appExecutors.diskIO. Export zips one project into exportDir as a .pigment file, and import
 * unpacks a zip stream into a new project directory.
 */
package com.tornelix.pigment.backend.projects

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.tornelix.pigment.core.AppDispatchers
import com.tornelix.pigment.core.AppExecutors
import com.tornelix.pigment.livedata.asFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import okio.Buffer
import okio.BufferedSource
import okio.buffer
import okio.source
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.io.copyRecursively
import kotlin.io.copyTo
import kotlin.io.deleteRecursively
import kotlin.io.extension
import kotlin.io.nameWithoutExtension
import kotlin.io.resolve

class ProjectRepositoryImpl(
    private val projectDir: File,
    private val exportDir: File,
    private val appExecutors: AppExecutors,
    private val appDispatchers: AppDispatchers
) : ProjectRepository {

  /**
   * Its value is always projectDir; re-posting it is only a signal for the mapped LiveData and
   * Flow to list the directory again.
   */
  private val projectDirLiveData = MutableLiveData<File>().apply { value = projectDir }

  /**
   * Only subdirectories count as projects, and a null from listFiles becomes an empty list.
   */
  val projectsLiveData: LiveData<List<PigmentProject>> =
      projectDirLiveData.map { mapToProjects(it.listFiles { f -> f.isDirectory } ?: arrayOf()) }

  /**
   * The emitted directory is ignored, so each emission runs loadProjects again.
   */
  override fun getProjects(): Flow<List<PigmentProject>> = projectDirLiveData.asFlow().map { loadProjects() }

  /**
   * Numbering starts at 2: if "foo" exists, it tries "foo-2", then "foo-3", until the name is
   * free. Nothing is created on disk here.
   */
  private fun createUniqueFile(name: String): File {
    var file = File(projectDir, name)
    var i = 1
    while (file.exists()) {
      file = File(projectDir, "$name-${++i}")
    }
    return file
  }

  private fun loadProjects(): List<PigmentProject> {
    val files = projectDir.listFiles { f -> f.isDirectory }
    return mapToProjects(files ?: arrayOf())
  }

  /**
   * The copy's directory name comes from the source's pageId, not its projectId.
   */
  override suspend fun copyProject(project: PigmentProject) = withContext(appDispatchers.disk) {
    val file = createUniqueFile(project.pageId)
    project.file.copyRecursively(file)
    refreshProjects()
    PigmentProject(file)
  }

  /**
   * The work runs inside suspendCancellableCoroutine so that the cancellation handler can delete
   * the directory it started.
   */
  override suspend fun createProject(id: String, page: BufferedSource?, extension: String?) = withContext(Dispatchers.IO) {
    suspendCancellableCoroutine<PigmentProject> { cont ->
      val file = createUniqueFile(id)
      // Remove the partially written project if the coroutine is cancelled.
      cont.invokeOnCancellation {
        if (file.exists()) {
          file.deleteRecursively()
        }
      }
      // With no page, a fixed SVG is used, and only this case marks the project blank and calls
      // save.
      val source = page ?: Buffer().writeUtf8(
"""<?xml version="1.0" encoding="utf-8"?>
<svg version="1.1" xmlns="http://www.w3.org/2000/svg" viewBox="0 0 4096 4096">
  <rect x="0" y="0" width="4096" height="4096" fill="#00A99D" />
</svg>""")
      val ext = extension ?: "svg"
      try {
        val project = PigmentProject(file, id, source, ext)
        if (page == null) {
          project.intIsBlankImage = true
          project.save()
        }
        refreshProjects()
        cont.resume(project)
      } catch (e: IOException) {
        cont.resumeWithException(e)
      }
    }
  }

  /**
   * The project is created lazily on a disk thread once an observer first becomes active, and it
   * is delivered with postValue.
   */
  override fun createProjectLiveData(id: String, page: File?): LiveData<PigmentProject> = object : LiveData<PigmentProject>() {
    private var started = false

    override fun onActive() {
      super.onActive()
      // The project is created only on the first transition to active.
      if (started) return
      started = true
      appExecutors.diskIO.execute {
        if (page == null) {
          val dir = createUniqueFile(id)
          dir.mkdirs()
          // In the blank case the page is written straight to page.svg inside the new directory
          // before PigmentProject is built.
          val svgFile = dir.resolve("page.svg")
          svgFile.writeText(
"""<?xml version="1.0" encoding="utf-8"?>
<svg version="1.1" xmlns="http://www.w3.org/2000/svg" viewBox="0 0 4096 4096">
  <rect x="0" y="0" width="4096" height="4096" fill="#00A99D" />
</svg>""")
          val project = PigmentProject(dir, id)
          project.intIsBlankImage = true
          project.save()
          refreshProjects()
          postValue(project)
        } else {
          // Here only the path is chosen; the page's buffered source and its extension go to
          // PigmentProject.
          val file = createUniqueFile(id)
          val source = page.source().buffer()
          val ext = page.extension
          val project = PigmentProject(file, id, source, ext)
          refreshProjects()
          postValue(project)
        }
      }
    }
  }

  /**
   * Returns false without touching the disk when no project matches the id.
   */
  override suspend fun deleteProject(projectId: String): Boolean = withContext(appDispatchers.disk) {
    val project = findProject(projectId)
    if (project != null) {
      project.file.deleteRecursively()
      refreshProjects()
      true
    } else {
      false
    }
  }

  /**
   * An export with the same id replaces the earlier file, and a missing project yields null.
   */
  override suspend fun exportProject(projectId: String): File? = withContext(appDispatchers.disk) {
    findProject(projectId)?.let { project ->
      exportDir.mkdirs()
      val file = File(exportDir, "$projectId.pigment")
      ZipOutputStream(FileOutputStream(file)).use { zipOut ->
        project.writeZip(zipOut)
      }
      file
    }
  }

  /**
   * Matching is by base name, so "abc" matches a directory abc or a file abc.zip. When there are
   * several matches, the first one in listFiles order wins.
   */
  override suspend fun findProject(projectId: String) = withContext(appDispatchers.disk) {
    projectDir
        .listFiles { f -> f.nameWithoutExtension == projectId }
        ?.firstOrNull()
        ?.let { PigmentProject(it) }
  }

  /**
   * Filters the refreshed list by projectId, so it updates whenever refreshProjects fires.
   */
  override fun findProjectLiveData(projectId: String): LiveData<PigmentProject?> =
      projectsLiveData.map { list -> list.firstOrNull { it.projectId == projectId } }

  override suspend fun findProjectsByPageId(pageId: String): List<PigmentProject> = withContext(Dispatchers.IO) {
    loadProjects().filter { it.pageId == pageId }
  }

  /**
   * The stream is copied into a temp file inside projectDir. Any exception is logged and null is
   * posted.
   */
  override fun importProject(inputStream: InputStream): LiveData<PigmentProject?> {
    val data = MutableLiveData<PigmentProject?>()
    appExecutors.diskIO.execute {
      val file = File.createTempFile("import-", ".pigment.tmp", projectDir)
      try {
        FileOutputStream(file).use {
          inputStream.copyTo(it)
        }
        // The target name follows the createUniqueFile pattern: import, import-2 and so on.
        val dir = projectDir.resolve(createUniqueFile("import"))
        if (!file.isDirectory) {
          Timber.d("Exploding zip file[${file.absolutePath}] to directory[${dir.absolutePath}]")
          dir.mkdirs()
          ZipInputStream(FileInputStream(file)).use { zipIn ->
            var entry = zipIn.nextEntry
            while (entry != null) {
              // The canonical check adds a separator, so a sibling such as import-22 does not pass
              // as a prefix match for import-2.
              val target = dir.resolve(entry.name)
              // Skip entries that would land outside the project directory.
              if (target.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
                if (entry.isDirectory) {
                  target.mkdirs()
                } else {
                  target.parentFile.mkdirs()
                  FileOutputStream(target).use { fileOut ->
                    zipIn.copyTo(fileOut)
                  }
                }
              }
              entry = zipIn.nextEntry
            }
          }
          file.delete()
        } else {
          file.renameTo(dir)
        }
        // This method posts its result but does not call refreshProjects.
        data.postValue(PigmentProject(dir))
      } catch (e: Exception) {
        Timber.e(e, "Import failed")
        data.postValue(null)
      } finally {
        // The temp file is removed whether the import succeeded or failed.
        if (file.exists()) file.delete()
      }
    }
    return data
  }

  /**
   * The limit applies after the newest-first sort, so the result holds the most recently modified
   * projects.
   */
  override fun listProjects(limit: Int): LiveData<List<PigmentProject>> =
      projectsLiveData.map { list -> list.take(limit) }

  /**
   * Sorts newest first by the millisecond time of lastModifiedDate.
   */
  private fun mapToProjects(files: Array<File>): List<PigmentProject> =
      files
          .map { PigmentProject(it) }
          .sortedByDescending { it.lastModifiedDate().time }

  /**
   * postValue can be called from any thread. Several calls made before the main thread runs may
   * collapse into one emission.
   */
  override fun refreshProjects() {
    projectDirLiveData.postValue(projectDir)
  }

  /**
   * Reads the directory directly instead of going through LiveData, and returns the newest limit
   * projects.
   */
  override suspend fun getProjects(limit: Int): List<PigmentProject> = withContext(appDispatchers.disk) {
    loadProjects().take(limit)
  }
}
