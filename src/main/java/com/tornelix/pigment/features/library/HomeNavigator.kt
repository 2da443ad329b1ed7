/*
 * Turns navigation requests from the library screens into Destination values and emits them on a
 * shared flow for a collector to act on. Each launch method wraps its id in the matching
 * Destination and calls tryEmit. The other Destination kinds have no launcher here.
 */
package com.tornelix.pigment.features.library

import java.io.File
import kotlinx.coroutines.flow.MutableSharedFlow

class HomeNavigator {

  sealed class Destination {

    data class PageEditor(val pageId: String) : Destination()

    data class ProjectEditor(val projectId: String) : Destination()

    data class PremiumUpsell(val source: String) : Destination()

    data class Url(val url: String) : Destination()

    data class Book(val id: String) : Destination()

    data class Category(val id: String) : Destination()

    data class FeaturedLayout(val path: String) : Destination()

    data class FileShare(val files: List<File>, val authority: String) : Destination()

    object Import : Destination()

    object Projects : Destination()

    data class Search(val srcX: Int = 0, val srcY: Int = 0) : Destination()

  }

  /**
   * With no replay and 64 extra buffer slots, tryEmit never suspends. It returns false and drops
   * the event only when collectors fall more than 64 events behind, and events sent while nothing
   * collects are not kept.
   */
  val _navigationEvents = MutableSharedFlow<Destination>(extraBufferCapacity = 64)

  /**
   * Returns the same mutable flow, so holders of navigationEvents can emit as well as collect.
   */
  val navigationEvents get() = _navigationEvents

  fun launchCategory(id: String) {
    _navigationEvents.tryEmit(Destination.Category(id))
  }

  fun launchBook(id: String) {
    _navigationEvents.tryEmit(Destination.Book(id))
  }

  fun launchEditorForPage(pageId: String) {
    _navigationEvents.tryEmit(Destination.PageEditor(pageId))
  }

  fun launchEditorForProject(projectId: String) {
    _navigationEvents.tryEmit(Destination.ProjectEditor(projectId))
  }

}
