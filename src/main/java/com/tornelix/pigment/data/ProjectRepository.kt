/*
 * Keeps projects as entries of projectDir and offers listing, lookup, copy, delete, import, export
 * and creation as RxJava Observables or LiveData. Every lookup re-reads the directory through
 * getProjects. Copy, delete and create then push a fresh list into the shared BehaviorSubject
 * `projects`, so subscribers from listProjects see the change. Import copies the stream to a temp
 * file and unpacks it as a zip into a new uniquely named directory. Export zips a found project
 * into exportDir. The LiveData variants do their disk work on the diskIO executor when they become
 * active.
 */
package com.tornelix.pigment.data

import android.arch.lifecycle.LiveData
import com.tornelix.pigment.util.AppExecutors
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import rx.Observable
import rx.subjects.BehaviorSubject
import timber.log.Timber

open class ProjectRepository(
  private val projectDir: File,
  private val exportDir: File,
  private val appExecutors: AppExecutors
) : ProjectDatastore {

  val projects = BehaviorSubject.create<List<PigmentProject>>()

  /**
   * Only picks a name that does not exist yet and creates nothing on disk; if "abc" exists it
   * tries "abc-2", then "abc-3", because `++i` skips the suffix 1.
   */
  private fun createUniqueFile(path: String): File {
    var f = File(projectDir, path)
    var i = 1
    while (f.exists()) {
      f = File(projectDir, path + "-" + (++i))
    }
    return f
  }

  /**
   * listFiles yields null on a non-directory or I/O error, which orEmpty turns into an empty list;
   * the result is ordered by lastModifiedDate(), largest first.
   */
  private fun getProjects() = projectDir
    .listFiles()
    .orEmpty()
    .map { file -> PigmentProject(null, file) }
    .sortedByDescending { p -> p.lastModifiedDate() }

  private fun refreshProjects() {
    projects.onNext(getProjects())
  }

  override fun listProjects(): Observable<List<PigmentProject>> {
    // Refreshing first means a new subscriber gets the current listing replayed by the
    // BehaviorSubject.
    refreshProjects()
    return projects.asObservable()
  }

  override fun findProject(projectId: String): Observable<PigmentProject> {
    // Emits null when no project has this id.
    return Observable.just(getProjects().firstOrNull { p -> p.projectId == projectId })
  }

  override fun findProjects(pageId: String): LiveData<List<PigmentProject>> {
    return object : LiveData<List<PigmentProject>>() {

      /**
       * Runs each time the LiveData gains an active observer, so the list is re-read on every
       * activation.
       */
      override fun onActive() {
        super.onActive()
        appExecutors.diskIO.execute {
          postValue(getProjects().filter { p -> p.pageId == pageId })
        }
      }
    }
  }

  override fun copyProject(project: PigmentProject): Observable<PigmentProject> {
    // The copy is named after the source's pageId, e.g. "p1" becomes "p1-2" when "p1" exists.
    val newPath = createUniqueFile(project.pageId)
    project.file.copyRecursively(newPath)
    refreshProjects()
    return Observable.just(PigmentProject(null, newPath))
  }

  override fun deleteProject(projectId: String): Observable<Boolean> {
    // Lazy until subscribed; emits one delete result per matching project, or nothing if none
    // match, refreshing after each.
    return Observable.from(getProjects())
        .filter { p -> p.projectId == projectId }
        .map { p -> p.file.deleteRecursively() }
        .map { b ->
          refreshProjects()
          return@map b
        }
  }

  override fun importProject(inputStream: InputStream): Observable<PigmentProject> {
    return Observable.just(inputStream)
        .map<File> { `is` ->
          val f = File.createTempFile("import-", ".pigment.tmp", projectDir)
          f.outputStream().use { `is`.copyTo(it) }
          return@map f
        }
        .map<File> { f ->
          if (!f.isDirectory) {
            val target = projectDir.resolve(createUniqueFile("import"))
            Timber.d("Exploding zip file[${f.absolutePath}] to directory[${target.absolutePath}]")
            target.mkdirs()
            ZipInputStream(FileInputStream(f)).use { s ->
              var e: ZipEntry? = s.nextEntry
              while (e != null) {
                // Entry names are joined as strings, so the check below compares canonical paths;
                // entries that fail it are skipped without error.
                val ne = target.absolutePath + File.separator + e.name
                val isDir = e.isDirectory
                File(ne).run {
                  // only write entries that stay inside the target directory
                  if (canonicalPath.startsWith(target.canonicalPath + File.separator)) {
                    if (isDir) {
                      mkdirs()
                    } else {
                      parentFile.mkdirs()
                      outputStream().use { s.copyTo(it) }
                    }
                  }
                }
                e = s.nextEntry
              }
            }
            // The temporary copy is removed once unpacked.
            f.delete()
            return@map target
          } else {
            return@map f
          }
        }
        .map { f -> PigmentProject(null, f) }
  }

  override fun exportProject(projectId: String): Observable<File> {
      return findProject(projectId)
          .map { project ->
            val target = exportDir.resolve("$projectId.pigment")
                .apply { parentFile.mkdirs() }
            FileOutputStream(target).use {
              ZipOutputStream(it).use {
                project.writeZip(it)
              }
            }
            return@map target
          }
    }

  override fun createProject(id: String): LiveData<PigmentProject> {
    return object : LiveData<PigmentProject>() {

      override fun onActive() {
        super.onActive()
        appExecutors.diskIO.execute {
          // Each activation reserves another unique name, so a project may be created more than
          // once.
          val file = createUniqueFile(id)
          val project = PigmentProject(id, file)
          refreshProjects()
          postValue(project)
        }
      }
    }
  }

  override fun createProjectObservable(id: String): Observable<PigmentProject> {
    // Nothing happens until subscription; the list is refreshed after the project object is built.
    return Observable.just(id)
        .map { createUniqueFile(it) }
        .map { f -> PigmentProject(id, f) }
        .doOnNext { refreshProjects() }
  }
}
