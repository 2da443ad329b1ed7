/*
 * Writes a project's thumbnail and tiles as PNGs on an executor, then commits them all at once.
 * Each file is first written under its final name plus a per-transaction random suffix. On commit
 * those files are renamed to the real names, and the project's modified date is saved before the
 * finish listener fires. `jobCount`, `isClosed` and `isCommitted` together make the commit run
 * once. It runs either from `close()` when no save jobs are pending, or from the last job that
 * finishes after `close()`. `cancel()` stops queued jobs and deletes the suffixed files.
 * `saveTile` puts its bitmap back into the shared pool that `getBitmap` draws from.
 */
package com.tornelix.pigment.backend.projects

import android.graphics.Bitmap
import com.tornelix.pigment.core.util.safeOutputStream
import java.io.File
import java.util.Date
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber

class PigmentTileSaveTransaction(
        private val project: PigmentProject,
        private val bitmapPool: BitmapPool,
        private val executorService: ExecutorService,
        private val onFinishListener: (() -> Unit)?
) : TileSaveTransaction {
    /**
     * Shaped like "." plus a UUID, so the listing filters below match only this transaction's
     * files and not those of another transaction on the same project.
     */
    private val SUFFIX = "." + UUID.randomUUID()
    private val isCancelled = AtomicBoolean(false)
    private val isClosed = AtomicBoolean(false)
    /**
     * Number of submitted save jobs that have not yet finished their write attempt.
     */
    private val jobCount = AtomicInteger()
    /**
     * Flipped with `compareAndSet`, so the first caller to get there runs the commit and any
     * racing caller skips it.
     */
    private val isCommitted = AtomicBoolean(false)

    override fun cancel() {
        isCancelled.set(true)
        // Deletion runs on the executor; jobs already queued see `isCancelled` and return before
        // writing.
        executorService.execute {
            project.file.listFiles { _, s ->
                s.endsWith(SUFFIX)
            }?.forEach {
                // try twice before giving up
                var attempts = 0
                while (true) {
                    try {
                        it.delete()
                        break
                    } catch (e: Throwable) {
                        if (++attempts == 2) throw e
                    }
                }
            }
        }
    }

    override fun close() {
        isClosed.set(true)
        // While jobs are still pending this only sets `isClosed`; the job that brings the count to
        // zero performs the commit.
        if (jobCount.get() == 0 && isCommitted.compareAndSet(false, true)) {
            executorService.execute {
                if (isCancelled.get()) return@execute
                project.file.listFiles { _, s ->
                    s.endsWith(SUFFIX)
                }?.forEach {
                    // For "projectThumb.image.<uuid>", `nameWithoutExtension` drops the text after
                    // the last dot and yields "projectThumb.image". The UUID contains dashes but
                    // no dots, so the whole suffix is removed that way.
                    val dest = File(it.parentFile, it.nameWithoutExtension.replace(SUFFIX, ""))
                    if (!it.renameTo(dest)) {
                        Timber.w("Failed to move transaction file [${it.absolutePath}] to ${dest.absolutePath}")
                    }
                }
                // The date is updated and the project saved only after the renames, and the
                // listener runs last.
                project.modifiedDate = Date()
                project.save()
                onFinishListener?.invoke()
            }
        }
    }

    override fun getBitmap(): Bitmap {
        synchronized(bitmapPool.lock) {
            // Pooled bitmaps are reused first; a new one is allocated at the pool's tile size only
            // when the pool is empty.
            var bitmap = bitmapPool.pool.poll()
            if (bitmap == null) {
                try {
                    bitmap = Bitmap.createBitmap(bitmapPool.width, bitmapPool.height, Bitmap.Config.ARGB_8888)
                } catch (e: OutOfMemoryError) {
                    System.gc()
                    Timber.w("Received OOM creating tile bitmap, waiting for other to become available.")
                    // wait until another job returns a bitmap to the pool
                    while (bitmap == null) {
                        try {
                            (bitmapPool.lock as java.lang.Object).wait()
                        } catch (e: InterruptedException) {
                        }
                        bitmap = bitmapPool.pool.poll()
                    }
                }
            }
            return bitmap!!
        }
    }

    override fun saveThumbnail(image: Bitmap) {
        // The count is raised before the job is queued, so a `close()` that runs in between cannot
        // see zero and commit early.
        jobCount.incrementAndGet()
        executorService.execute {
            if (isCancelled.get()) return@execute
            // try twice before giving up
            var attempts = 0
            while (true) {
                try {
                    // The quality argument has no effect for lossless PNG. After a second failure
                    // the job logs and carries on, so the job count still drops.
                    project.file.resolve("projectThumb.image$SUFFIX").safeOutputStream().use { out ->
                        image.compress(Bitmap.CompressFormat.PNG, 100, out)
                    }
                    break
                } catch (e: Throwable) {
                    if (++attempts == 2) {
                        Timber.e(e, "Failed to write thumbnail")
                        break
                    }
                }
            }

            val jobs = jobCount.decrementAndGet()

            // When `close()` already happened and this was the last pending job, the commit is
            // queued as its own task.
            if (isClosed.get() && jobs == 0 && isCommitted.compareAndSet(false, true)) {
                executorService.execute {
                    if (isCancelled.get()) return@execute
                    project.file.listFiles { _, s ->
                        s.endsWith(SUFFIX)
                    }?.forEach {
                        val dest = File(it.parentFile, it.nameWithoutExtension.replace(SUFFIX, ""))
                        if (!it.renameTo(dest)) {
                            Timber.w("Failed to move transaction file [${it.absolutePath}] to ${dest.absolutePath}")
                        }
                    }
                    project.modifiedDate = Date()
                    project.save()
                    onFinishListener?.invoke()
                }
            }
        }
    }

    override fun saveTile(index: Int, image: Bitmap) {
        jobCount.incrementAndGet()
        executorService.execute {
            if (isCancelled.get()) return@execute
            // try twice before giving up
            var attempts = 0
            while (true) {
                try {
                    // One file per tile index; a repeated index overwrites the earlier file within
                    // the same transaction.
                    project.file.resolve("kPIGBrushingTileIndex_$index$SUFFIX").safeOutputStream().use { out ->
                        image.compress(Bitmap.CompressFormat.PNG, 100, out)
                    }
                    break
                } catch (e: Throwable) {
                    if (++attempts == 2) {
                        Timber.e(e, "Failed to write tile $index")
                        break
                    }
                }
            }
            // The image goes back into the pool after its write attempt, so the caller must not
            // keep using it once it is handed to `saveTile`. `notifyAll` wakes any thread blocked
            // in `getBitmap`.
            synchronized(bitmapPool.lock) {
                bitmapPool.pool.add(image)
                (bitmapPool.lock as java.lang.Object).notifyAll()
            }

            val jobs = jobCount.decrementAndGet()

            if (isClosed.get() && jobs == 0 && isCommitted.compareAndSet(false, true)) {
                executorService.execute {
                    if (isCancelled.get()) return@execute
                    project.file.listFiles { _, s ->
                        s.endsWith(SUFFIX)
                    }?.forEach {
                        val dest = File(it.parentFile, it.nameWithoutExtension.replace(SUFFIX, ""))
                        if (!it.renameTo(dest)) {
                            Timber.w("Failed to move transaction file [${it.absolutePath}] to ${dest.absolutePath}")
                        }
                    }
                    project.modifiedDate = Date()
                    project.save()
                    onFinishListener?.invoke()
                }
            }
        }
    }
}
