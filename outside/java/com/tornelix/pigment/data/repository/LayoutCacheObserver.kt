/*
 * Merges cached layout elements with the books and pages they reference into one triple that is
 * posted through the shared MediatorLiveData. When the element list changes, it copies the
 * elements into the triple's first slot and posts. It then replaces its book source and its page
 * source: each old source is removed and a new one is added that loads either every book or page,
 * or only the referenced ids. Each source's observer refills its own slot and posts the same
 * mutated triple again, so downstream always receives one shared instance.
 */
package com.tornelix.pigment.data.repository

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer
import com.tornelix.pigment.data.model.Book
import com.tornelix.pigment.data.model.Books
import com.tornelix.pigment.data.model.LayoutElement
import com.tornelix.pigment.data.model.OldResource
import com.tornelix.pigment.data.model.Page
import com.tornelix.pigment.data.model.Pages

/**
 * The triple and the mediator come from LayoutLoader.loadFromCache and are written only here, one
 * slot per source.
 */
class LayoutCacheObserver(
    private val loader: LayoutLoader,
    private val triple: Triple<MutableList<LayoutElement>, MutableSet<Book>, MutableSet<Page>>,
    private val combined: MediatorLiveData<Triple<MutableList<LayoutElement>, MutableSet<Book>, MutableSet<Page>>>
) : Observer<List<LayoutElement>> {
  /**
   * Remembers the attached book source so the next element change can detach it first; otherwise a
   * stale source could keep overwriting the second slot.
   */
  private var bookSource: LiveData<OldResource<List<Book>>>? = null
  private var pageSource: LiveData<OldResource<List<Page>>>? = null

  /**
   * A null list is ignored, so the triple and the attached sources stay as they were.
   */
  override fun onChanged(list: List<LayoutElement>?) {
    if (list != null) {
      triple.first.clear()
      triple.first.addAll(list)
      // This post happens before books and pages arrive, so the first emission after a change can
      // carry the previous sets or empty ones.
      combined.postValue(triple)

      // An element without ids shows every book, so load all of them; otherwise only the referenced ones.
      bookSource?.let { combined.removeSource(it) }
      if (list.any { it is Books && it.bookIds.isEmpty() }) {
        combined.addSource(loader.repository.bookRepo.loadBooks().also { bookSource = it },
            object : Observer<OldResource<List<Book>>> {
              override fun onChanged(resource: OldResource<List<Book>>?) {
                if (resource != null) {
                  val data = resource.data
                  // A resource whose data is null leaves the previous books in place instead of
                  // clearing them.
                  if (data != null) {
                    triple.second.clear()
                    triple.second.addAll(data)
                    combined.postValue(triple)
                  }
                }
              }
            })
      } else {
        val bookIds = mutableListOf<String>()
        // Ids from every Books element are joined and duplicates are kept, so lists ["a","b"] and
        // ["b"] give ["a","b","b"]. Without any Books element the call gets no ids.
        list.forEach { bookIds.addAll(((it as? Books)?.bookIds ?: emptyList())) }
        combined.addSource(loader.repository.bookRepo.loadBooksByIds(*bookIds.toTypedArray()).also { bookSource = it },
            object : Observer<OldResource<List<Book>>> {
              override fun onChanged(resource: OldResource<List<Book>>?) {
                if (resource != null) {
                  val data = resource.data
                  if (data != null) {
                    triple.second.clear()
                    triple.second.addAll(data)
                    combined.postValue(triple)
                  }
                }
              }
            })
      }

      // Same for pages: all of them if any element lists no ids, else only the referenced ones.
      pageSource?.let { combined.removeSource(it) }
      if (list.any { it is Pages && it.pageIds.isEmpty() }) {
        combined.addSource(loader.repository.bookRepo.loadPages().also { pageSource = it },
            object : Observer<OldResource<List<Page>>> {
              override fun onChanged(resource: OldResource<List<Page>>?) {
                if (resource != null) {
                  val data = resource.data
                  if (data != null) {
                    triple.third.clear()
                    triple.third.addAll(data)
                    combined.postValue(triple)
                  }
                }
              }
            })
      } else {
        val pageIds = mutableListOf<String>()
        // Built the same way as the book ids; elements that are not Pages add nothing.
        list.forEach { pageIds.addAll(((it as? Pages)?.pageIds ?: emptyList())) }
        combined.addSource(loader.repository.bookRepo.loadPagesByIds(*pageIds.toTypedArray()).also { pageSource = it },
            object : Observer<OldResource<List<Page>>> {
              override fun onChanged(resource: OldResource<List<Page>>?) {
                if (resource != null) {
                  val data = resource.data
                  if (data != null) {
                    triple.third.clear()
                    triple.third.addAll(data)
                    combined.postValue(triple)
                  }
                }
              }
            })
      }
    }
  }
}
