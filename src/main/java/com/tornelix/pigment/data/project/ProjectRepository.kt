/*
 * Keeps each project as a subdirectory of projectDir and offers create, copy, delete, find, export
 * and import through RxJava Observables and LiveData. The LiveData methods do their disk work on
 * appExecutors.diskIO and deliver results with postValue. Create, copy and delete call
 * refreshProjects, which rescans the directory and pushes a fresh newest-first list into the
 * shared BehaviorSubject that listProjects returns. Import copies the incoming stream to a temp
 * file, checks its zip entry paths, then unpacks it into a new directory. Export zips a project
 * into exportDir.
 */
package com.tornelix.pigment.data.project

import android.arch.lifecycle.LiveData
import com.tornelix.pigment.util.AppExecutors
import com.tornelix.pigment.util.liveData
import com.tornelix.pigment.util.safeSwitchMap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import rx.Observable
import rx.subjects.BehaviorSubject
import timber.log.Timber

class ProjectRepository(
    private val projectDir: File,
    private val exportDir: File,
    private val appExecutors: AppExecutors
) : ProjectDatastore {

  /**
   * Tries the bare name first, then numbered suffixes from 2 upward: if "foo" and "foo-2" both
   * exist, the result is "foo-3". Nothing is created here; the caller gets a free path only.
   */
  private fun createUniqueFile(name: String): File {
    var file = File(projectDir, name)
    var number = 1
    while (file.exists()) {
      number++
      file = File(projectDir, name + "-" + number)
    }
    return file
  }

  /**
   * Compares canonical paths, so an entry such as "../x" fails before anything is written. The
   * separator suffix stops a sibling like "dest2" from passing a plain prefix test against "dest".
   */
  private fun entriesStayInside(zip: File, dest: File): Boolean {
    val basePath = dest.canonicalPath
    ZipFile(zip).use { zipFile ->
      for (entry in zipFile.entries()) {
        val targetPath = File(dest, entry.name).canonicalPath
        if (targetPath != basePath && !targetPath.startsWith(basePath + File.separator)) {
          return false
        }
      }
    }
    return true
  }

  private fun getProjects(): List<PigmentProject> {
    // listFiles returns null when the directory is missing or unreadable, which gives an empty
    // list here.
    return (projectDir.listFiles() ?: emptyArray()).filter {
      it.isDirectory
    }.map {
      PigmentProject(it)
    }.sortedByDescending { it.lastModifiedDate() }
  }

  /**
   * Replays the last list to each new subscriber and then forwards later refreshes.
   */
  private val projects: BehaviorSubject<List<PigmentProject>> = BehaviorSubject.create()

  private fun refreshProjects() = projects.onNext(getProjects())

  override fun listProjects(): Observable<List<PigmentProject>> {
    refreshProjects()
    return projects.asObservable()
  }

  override fun createProject(id: String, page: File): LiveData<PigmentProject?> {
    return object : LiveData<PigmentProject?>() {
      /**
       * onActive runs again whenever an observer returns, and without this flag each return would
       * make another project directory.
       */
      private var created = false

      override fun onActive() {
        super.onActive()
        if (created) return
        created = true
        appExecutors.diskIO.execute {
          val projectFile = createUniqueFile(id)
          val project = PigmentProject(projectFile, id, page)
          refreshProjects()
          postValue(project)
        }
      }
    }
  }

  override fun createProjectObservable(id: String): Observable<PigmentProject> {
    // Nothing runs until subscription, and then it runs on the subscriber's thread.
    return Observable.just(id)
        .map { createUniqueFile(it) }
        .map { PigmentProject(it, id) }
        .doOnNext { refreshProjects() }
  }

  override fun copyProject(project: PigmentProject): Observable<PigmentProject?> {
    // The copy happens right away on the calling thread, before anyone subscribes. copyRecursively
    // throws if any file fails to copy.
    val destination = createUniqueFile(project.pageId)
    project.file.copyRecursively(destination)
    refreshProjects()
    return Observable.just(PigmentProject(destination))
  }

  override fun deleteProject(projectId: String): Observable<Boolean?> {
    // The project list is read when this method is called, but deletion waits for subscription. It
    // emits one Boolean per matching project, or nothing if no project matches.
    return Observable.from(getProjects())
        .filter { it.projectId == projectId }
        .map { it.file.deleteRecursively() }
        .map {
          refreshProjects()
          it
        }
  }

  override fun exportProject(projectId: String): LiveData<File?> {
    return findProject(projectId).safeSwitchMap { project ->
      return@safeSwitchMap liveData<File?> {
        appExecutors.diskIO.execute {
          // FileOutputStream truncates the file, so a repeated export of the same id overwrites
          // the earlier one.
          val outFile = File(exportDir, "$projectId.pigment").also {
            it.parentFile.mkdirs()
          }
          FileOutputStream(outFile).use { fileOutputStream ->
            ZipOutputStream(fileOutputStream).use { zos ->
              project!!.writeZip(zos)
            }
          }
          postValue(outFile)
        }
      }
    }
  }

  override fun findProject(projectId: String): LiveData<PigmentProject?> {
    return liveData<PigmentProject?> {
      appExecutors.diskIO.execute {
        postValue(getProjects().firstOrNull { it.projectId == projectId })
      }
    }
  }

  override fun findProjects(pageId: String): LiveData<List<PigmentProject>> {
    return liveData<List<PigmentProject>> {
      appExecutors.diskIO.execute {
        postValue(getProjects().filter { it.pageId == pageId })
      }
    }
  }

  override fun importProject(inputStream: InputStream): LiveData<PigmentProject> {
    return liveData<PigmentProject> {
      appExecutors.diskIO.execute {
        // Create a temp file
        val tmpFile = File.createTempFile("import-", ".pigment.tmp", projectDir)

        // Copy stream to tmpFile
        tmpFile.outputStream().use { fileOutput ->
          inputStream.copyTo(fileOutput)
        }

        // Gives "import", then "import-2" and so on.
        val dest = projectDir.resolve(createUniqueFile("import"))
        if (tmpFile.isDirectory) {
          tmpFile.renameTo(dest)
        } else {
          Timber.d("Exploding zip file[${tmpFile.absolutePath}] to directory[${dest.absolutePath}]")
          // The check comes before dest is created, so a rejected archive leaves no directory
          // behind. Only the temp file is removed, and the exception is thrown on the disk thread.
          if (!entriesStayInside(tmpFile, dest)) {
            tmpFile.delete()
            throw IOException("Zip entry outside of directory[${dest.absolutePath}]")
          }
          dest.mkdirs()
          tmpFile.asZipFile().extractTo(dest)
          tmpFile.delete()
        }
        postValue(PigmentProject(dest))
      }
    }
  }
}

// The util helpers this file imported (asZipFile, extractTo) are missing from the first commit; written here from
// their names and the one caller: open a file as a zip, and unpack every entry below a directory.
private fun File.asZipFile(): ZipFile = ZipFile(this)

/**
 * Existing files at a target path are overwritten.
 */
private fun ZipFile.extractTo(dest: File) = use { zip ->
  for (entry in zip.entries()) {
    val target = File(dest, entry.name)
    if (entry.isDirectory) {
      target.mkdirs()
    } else {
      // Parent directories are made for each file, so archives that list no directory entries
      // still unpack.
      target.parentFile?.mkdirs()
      zip.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
    }
  }
}
