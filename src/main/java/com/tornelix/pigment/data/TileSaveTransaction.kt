/*
 * Writes a project's tiles and thumbnail as PNGs on an executor into files named with a
 * per-transaction random suffix, then commits them by renaming. Each save increments jobCount
 * before queuing, and the job decrements it after writing. close() marks the transaction closed,
 * and whichever of close() or the last finishing job sees it closed with no jobs left calls
 * doClose. That renames the suffixed files, stamps and saves the project, and calls
 * onFinishListener on the executor. cancel() sets a flag that makes queued jobs and the commit
 * skip their work, and deletes the suffixed files.
 */
package com.tornelix.pigment.data

import android.graphics.Bitmap
import com.tornelix.pigment.data.project.PigmentProject
import com.tornelix.pigment.util.Tracer
import com.tornelix.pigment.util.safeOutputStream
import java.io.Closeable
import java.io.File
import java.util.Date
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber

/**
 * Runs [block], trying again when it throws, until it has failed [times] times.
 */
private inline fun retry(times: Int, block: () -> Unit) {
    // Only a thrown exception causes another try; with times = 2 the block runs at most twice and
    // the second exception is logged, so the job still finishes.
    var failures = 0
    while (true) {
        try {
            return block()
        } catch (e: Throwable) {
            if (++failures == times) {
                Timber.e(e, "Failed to write transaction file")
                return
            }
        }
    }
}

class TileSaveTransaction(
        val project: PigmentProject,
        private val bitmapPool: BitmapPool,
        private val executorService: ExecutorService,
        internal val onFinishListener: (() -> Unit)?
) : Closeable {

    /**
     * Random per instance, so only this transaction's files match when committing or cancelling.
     */
    internal val SUFFIX = "." + UUID.randomUUID()

    internal val isCancelled = AtomicBoolean(false)
    private val isClosed = AtomicBoolean(false)
    private val jobCount = AtomicInteger()
    /**
     * Guards doClose so the commit is queued at most once.
     */
    private val isCommitStarted = AtomicBoolean(false)

    private fun doClose() {
        // close() and the last job may both get here; only the first one commits.
        if (!isCommitStarted.compareAndSet(false, true)) return
        executorService.execute {
            if (isCancelled.get()) return@execute
            // listFiles returns null on an I/O error, hence the safe call.
            val files = project.file.listFiles { _, name -> name.endsWith(SUFFIX) }
            files?.forEach { file ->
                val parent = file.parentFile
                // The UUID contains no dots, so nameWithoutExtension already drops it:
                // "kPIGBrushingTileIndex_3.<uuid>" becomes "kPIGBrushingTileIndex_3" and
                // "projectThumb.image.<uuid>" becomes "projectThumb.image".
                val to = file.nameWithoutExtension.replace(SUFFIX, "")
                file.renameTo(File(parent, to))
            }
            project.saveLastModifiedDate(Date())
            project.save()
            onFinishListener?.invoke()
        }
    }

    private fun thumbnailFile() = project.file.resolve("projectThumb.image" + SUFFIX)

    private fun tileFile(tileIndex: Int) = project.file.resolve("kPIGBrushingTileIndex_$tileIndex" + SUFFIX)

    fun cancel() {
        isCancelled.set(true)
        executorService.execute {
            val files = project.file.listFiles { _, name -> name.endsWith(SUFFIX) }
            files?.forEach { file -> retry(2) { file.delete() } }
        }
    }

    override fun close() {
        isClosed.set(true)
        // With jobs still pending, the last job to finish commits instead.
        if (jobCount.get() == 0) {
            doClose()
        }
    }

    /**
     * The saveTile bitmap goes back to this pool after writing.
     */
    fun getBitmap(): Bitmap {
        return bitmapPool.getBitmap()
    }

    fun saveThumbnail(image: Bitmap) {
        // Counting before queuing keeps close() from seeing zero while this job waits in the
        // executor.
        jobCount.incrementAndGet()
        executorService.execute {
            if (isCancelled.get()) return@execute
            retry(2) {
                thumbnailFile().safeOutputStream().use { out ->
                    image.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
            }
            // The atomic decrement lets exactly one job see zero.
            val runningCount = jobCount.decrementAndGet()
            if (isClosed.get() && runningCount == 0) {
                doClose()
            }
        }
    }

    fun saveTile(index: Int, image: Bitmap) {
        jobCount.incrementAndGet()
        executorService.execute {
            if (isCancelled.get()) return@execute
            Tracer.beginTrace()
            retry(2) {
                tileFile(index).safeOutputStream().use { out ->
                    image.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
            }
            // Returned to the pool whether or not the write succeeded, since retry swallows the
            // final failure.
            bitmapPool.recycleBitmap(image)
            Tracer.logTime("Compressed Bitmap $index")
            val runningCount = jobCount.decrementAndGet()
            if (isClosed.get() && runningCount == 0) {
                doClose()
            }
        }
    }
}
