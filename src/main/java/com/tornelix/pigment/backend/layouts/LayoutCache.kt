/*
 * Stores lists of LayoutElement as JSON files in cacheDir, one file per name, and exposes each
 * name as a cold flow. read first emits the file's current contents, then follows the changes that
 * write, delete and deleteAll broadcast through a shared flow. A collector only sees changes sent
 * after it subscribed.
 */
package com.tornelix.pigment.backend.layouts

import com.tornelix.pigment.api.models.layouts.LayoutElement
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import okio.buffer
import okio.sink
import okio.source
import timber.log.Timber

class LayoutCache(moshi: Moshi, val cacheDir: File) {

    /**
     * With no replay and no buffer, emit suspends until every current subscriber takes the pair,
     * and pairs sent with no subscriber are dropped; a null list marks a removed entry.
     */
    private val changes = MutableSharedFlow<Pair<String, List<LayoutElement>?>>(0)

    private val layoutElementAdapter: JsonAdapter<List<LayoutElement>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, LayoutElement::class.java)
        )

    private fun cacheFile(key: String): File {
        return cacheDir.resolve("layouts-$key.json")
    }

    fun read(name: String) = flow {
        // Start by sending out the current state
        emit(readFile(cacheFile(name)))
        changes.collect {
            // deleteAll's sentinel key stands for every name, so each reader re-reads its own file
            // instead of being sent a value.
            if (it.first == "___all_files___") {
                // Every file was removed, so re-read the current state
                emit(readFile(cacheFile(name)))
            } else if (it.first == name) {
                emit(it.second)
            }
        }
    }

    suspend fun write(name: String, value: List<LayoutElement>) {
        // The file is written fully before broadcasting, so a reader starting now gets the new
        // value from its first read.
        cacheFile(name).sink().buffer().use { layoutElementAdapter.toJson(it, value) }
        changes.emit(name to value)
    }

    suspend fun delete(name: String) {
        cacheFile(name).delete()
        changes.emit(name to null)
    }

    suspend fun deleteAll() {
        // listFiles gives null when cacheDir is not a directory, and then nothing is deleted;
        // otherwise every entry in the directory goes, not only layout files.
        cacheDir.listFiles()?.forEach { file ->
            file.deleteRecursively()
        }
        // Emit changes for all possible keys used
        changes.emit("___all_files___" to null)
    }

    suspend fun readFile(file: File): List<LayoutElement>? {
        if (!file.exists()) {
            return null
        } else {
            return try {
                withContext(Dispatchers.IO) {
                    file.source().buffer().use { layoutElementAdapter.fromJson(it) }
                }
            } catch (e: FileNotFoundException) {
                Timber.e(e, "Failed to find file named '${file.name}'")
                null
            } catch (e: CancellationException) {
                // Rethrown so the catch-all below does not swallow cancellation and delete a file
                // that may be valid.
                throw e
            } catch (e: Throwable) {
                // Any other failure, such as bad JSON, logs the raw text and deletes the file, so
                // later reads return null.
                val contentText = try {
                    file.readText()
                } catch (e: Exception) {
                    "unreadable(${e.localizedMessage})"
                }
                Timber.e(e, "Failed to read cached layouts file named '${file.name}':\n$contentText")
                file.delete() // It's busted - get rid of it
                null
            }
        }
    }
}
