/*
 * Runs navigation on a FragmentManager by keeping each destination's fragment in one container and
 * switching between them with hide and show instead of replace. `destinations` tracks destinations
 * whose fragments were added and not yet removed, while `backStack` is the visit history whose
 * last entry is the one showing. Each public operation gets one transaction from makeTransaction,
 * edits both collections, commits, and then tells the listeners the new top. saveState flattens
 * destinations into DestinationState parcelables and the back stack into tags, and restoreState
 * links the tags back to the restored destinations.
 */
package com.tornelix.pigment.features.library

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.tornelix.pigment.R
import com.tornelix.pigment.features.library.NavController.NavOptions
import java.util.ArrayDeque
import java.util.concurrent.CopyOnWriteArrayList
import timber.log.Timber

class FragmentNavController(val fragmentManager: FragmentManager) : NavController {

  /**
   * Destinations whose fragments are in the container; retained ones stay here while hidden, so
   * restore can show them again.
   */
  val destinations = mutableListOf<NavDestination>()
  /**
   * The last element is the destination on screen; these are the same objects that appear in
   * destinations.
   */
  val backStack = ArrayDeque<NavDestination>()
  /**
   * A copy-on-write list lets a listener add listeners during dispatch without a
   * ConcurrentModificationException.
   */
  val onDestinationChangedListeners = CopyOnWriteArrayList<(NavController, NavDestination) -> Unit>()

  override val backStackCount: Int get() = backStack.size

  override fun addOnDestinationChangedListener(listener: (NavController, NavDestination) -> Unit) {
    // A new listener hears about the current top at once instead of waiting for the next change.
    backStack.peekLast()?.let { showing -> listener(this, showing) }
    onDestinationChangedListeners += listener
  }

  fun makeTransaction(): FragmentTransaction? {
    return when {
      // Committing after state is saved throws, so null tells callers to give up and return false.
      fragmentManager.isStateSaved -> null
      else -> fragmentManager.beginTransaction().apply {
        setCustomAnimations(
            R.anim.nav_default_enter_anim,
            R.anim.nav_default_exit_anim,
            R.anim.nav_default_pop_enter_anim,
            R.anim.nav_default_pop_exit_anim)
      }
    }
  }

  override fun navigate(destination: NavDestination, navOptions: NavOptions?): Boolean {
    val tr = makeTransaction() ?: return false
    // An existing fragment is reused only for a retained destination whose arguments compare
    // equal; otherwise the factory builds a fresh instance from className.
    val fragment = fragmentManager.findFragmentByTag(destination.tag)?.takeIf {
      destination.retained && it.arguments == destination.args
    } ?: fragmentManager.fragmentFactory.instantiate(NavDestination::class.java.classLoader!!, destination.className).apply {
      arguments = destination.args
    }

    // The pop edits the same transaction, so the pop and the new screen are committed together.
    navOptions?.popUpTo?.also { popUpTo ->
      // If we are using popUpTo, we will not be doing animations
      tr.setCustomAnimations(0, 0, 0, 0)
      popBackStackInternal(tr, popUpTo.destinationId, popUpTo.inclusive)

      // Hide the fragment left on top after popping
      backStack.peekLast()?.also { showing ->
        fragmentManager.findFragmentByTag(showing.tag)?.also { tr.hide(it) }
      }

      // Set transitions again after we popped the stack
      tr.setCustomAnimations(
          R.anim.nav_default_enter_anim,
          R.anim.nav_default_exit_anim,
          R.anim.nav_default_pop_enter_anim,
          R.anim.nav_default_pop_exit_anim)
    } ?: backStack.peekLast()?.also { showing ->
      fragmentManager.findFragmentByTag(showing.tag)?.also { tr.hide(it) }
    }

    // A reused fragment is still added and only needs showing; a new one is added under the
    // destination tag that every later lookup uses.
    if (fragment.isAdded) {
      tr.show(fragment)
    } else {
      tr.add(R.id.home_container, fragment, destination.tag)
      destinations += destination
    }
    when {
      // The first destination is committed synchronously, so its fragment exists before navigate
      // returns; later ones are committed asynchronously.
      backStack.isEmpty() -> tr.commitNow()
      else -> tr.commit()
    }
    backStack.add(destination)
    onDestinationChangedListeners.forEach { it(this, destination) }
    return true
  }

  /**
   * Unwinds to the bottom entry, not one level: [A, B, C] becomes [A], removing or hiding C and B,
   * then showing A.
   */
  override fun navigateUp(): Boolean {
    val tr = makeTransaction() ?: return false

    var dirty = false
    while (backStack.size > 1) {
      val top = backStack.removeLast()
      val topFragment = fragmentManager.findFragmentByTag(top.tag)
      if (topFragment == null) {
        Timber.i("Failed to find fragment for tag ${top.tag}.")
        // The entry has already left the back stack, but with no fragment there is nothing to
        // change in the transaction.
        continue
      }
      if (!top.retained) {
        tr.remove(topFragment)
        destinations -= top
      } else {
        tr.hide(topFragment)
      }
      dirty = true
    }

    // If we actually have any changes we need to commit them
    if (dirty) {
      val newTop = backStack.peekLast()
      newTop?.also {
        val topFragment = fragmentManager.findFragmentByTag(it.tag)
        if (topFragment == null) {
          Timber.i("Failed to find fragment to put on top of stack: ${it.tag}")
        } else {
          tr.show(topFragment)
        }
      }
      tr.commit()
      newTop?.also { onDestinationChangedListeners.forEach { listener -> listener(this, it) } }
    }
    // False when the stack held at most one entry or no popped fragment was found, and nothing is
    // committed then.
    return dirty
  }

  override fun popBackStack(): Boolean {
    val top = backStack.peekLast()
    // Pops the top entry by its id, inclusive. Every entry above it with that id goes as well.
    return top?.let { popBackStack(it.id, true) } ?: false
  }

  /**
   * @return if the pop happened
   */
  fun popBackStackInternal(tr: FragmentTransaction, destinationId: Int, inclusive: Boolean): Boolean {
    // Only adds operations to tr; the caller commits. Returns true only if some fragment changed
    // and an entry is left to show.
    if (backStack.isEmpty()) return false

    var count = 0
    var found = false
    val iterator = backStack.descendingIterator()
    while (iterator.hasNext()) {
      val next = iterator.next()
      // Counts entries from the top. For [A1, B2, C3] and id 2, inclusive counts C and B (2),
      // exclusive only C (1).
      if (inclusive || next.id != destinationId) {
        count++
      }
      if (next.id == destinationId) {
        found = true
        break
      }
    }

    // An id that is not on the stack leaves both the stack and the transaction untouched.
    if (!found) {
      Timber.i("Ignoring popBackStack to destination $destinationId as it was not found.")
      return false
    }

    var dirty = false
    for (i in 0 until count) {
      val top = backStack.removeLast()

      val topFragment = fragmentManager.findFragmentByTag(top.tag)
      if (topFragment == null) {
        Timber.i("Failed to find fragment for tag ${top.tag}.")
        continue
      }

      if (!top.retained) {
        tr.remove(topFragment)
        destinations -= top
      } else {
        tr.hide(topFragment)
      }
      dirty = true
    }

    if (dirty) {
      backStack.peekLast()?.also {
        val topFragment = fragmentManager.findFragmentByTag(it.tag)
        if (topFragment == null) {
          Timber.i("Failed to find fragment to put on top of stack: ${it.tag}")
        } else {
          tr.show(topFragment)
        }
      }
    }

    // Emptying the stack completely counts as not popped.
    return dirty && !backStack.isEmpty()
  }

  override fun popBackStack(destinationId: Int, inclusive: Boolean): Boolean {
    val tr = makeTransaction() ?: return false
    val popped = popBackStackInternal(tr, destinationId, inclusive)
    if (popped) {
      tr.commit()
      when {
        !backStack.isEmpty() -> backStack.peekLast()
            ?.also { showing -> onDestinationChangedListeners.forEach { it(this, showing) } }
      }
    }
    return popped
  }

  override fun removeAll(destinationId: Int): Boolean {
    // Zero animations make the removal instant.
    val tr = makeTransaction()?.setCustomAnimations(0, 0) ?: return false

    // Taken before removal, because the loop below may delete the current top.
    val wasTop = backStack.peekLast()?.id == destinationId

    // Remove every matching entry from the back stack
    val iterator = backStack.descendingIterator()
    while (iterator.hasNext()) {
      val next = iterator.next()
      // Every occurrence of the id is removed, not just the top one.
      if (next.id == destinationId) {
        iterator.remove()
        fragmentManager.findFragmentByTag(next.tag)?.also { fragment ->
          destinations -= next
          if (fragment.isAdded) {
            tr.remove(fragment)
          }
        }
      }
    }

    // Show the new top if the removed destination was showing
    if (wasTop) {
      backStack.peekLast()?.also { top ->
        val topFragment = fragmentManager.findFragmentByTag(top.tag)
        if (topFragment == null) {
          Timber.w("Can't find top fragment $top after removing $destinationId")
        } else {
          if (!topFragment.isVisible) {
            tr.show(topFragment)
          }
          onDestinationChangedListeners.forEach { it(this, top) }
        }
      }
    }

    // Drop any remaining destinations with this id
    val destIterator = destinations.iterator()
    while (destIterator.hasNext()) {
      val next = destIterator.next()
      if (next.id == destinationId) {
        destIterator.remove()
        fragmentManager.findFragmentByTag(next.tag)?.also { tr.remove(it) }
      }
    }

    // Committed synchronously and returns true even when nothing matched.
    tr.commitNow()
    return true
  }

  /**
   * Moves an existing entry to the top instead of creating a new one.
   */
  override fun restore(destinationId: Int, navOptions: NavOptions): Boolean {
    val popUpId = navOptions.popUpTo?.destinationId
    var beforePopUpId = popUpId == null
    // Search the back stack from the top for the destination we are looking for
    val iterator = backStack.descendingIterator()
    while (iterator.hasNext()) {
      val next = iterator.next()
      // Skips only the run of popUpTo entries at the top. For [X5, P7] with popUpTo 7, restoring 5
      // passes P, matches X, removes it and re-navigates, which pops P.
      if (!beforePopUpId) {
        val currentId = next.id
        if (popUpId != null && currentId == popUpId) {
          // If we are on the popUpTo, just ignore
          continue
        }

        // We are past the popUp destination
        beforePopUpId = true
      }

      if (next.id == destinationId) {
        // Checked before iterator.remove, so a failed navigate cannot lose the entry.
        if (fragmentManager.isStateSaved) return false
        iterator.remove()
        return navigate(next, navOptions)
      }
    }

    // Search the retained destinations
    return destinations
        .asSequence()
        .filter { it.retained }
        .firstOrNull { it.id == destinationId }
        ?.let { navigate(it, navOptions) } ?: false
  }

  override fun saveState(): Bundle? {
    // Null when there is nothing to restore.
    if (backStack.isEmpty() && destinations.isEmpty()) return null

    val bundle = Bundle()

    val dest = destinations.map { DestinationState(it.id, it.className, it.args, it.retained, it.tag ) }
    bundle.putParcelableArray("destinations", dest.toTypedArray())

    // only store the tags
    val bs = backStack.map { it.tag }
    bundle.putStringArray("back_stack_tags", bs.toTypedArray())

    return bundle
  }

  override fun restoreState(bundle: Bundle) {
    bundle.getParcelableArray("destinations")?.also { array ->
      destinations.clear()
      // Elements that are not DestinationState are skipped.
      array.mapNotNull { it as? DestinationState }.forEach {
        destinations += NavDestination(it.id, it.className, it.args, it.retained, it.tag)
      }
    }

    // Runs after destinations are rebuilt; tags with no matching destination are dropped. If the
    // destinations key is missing, the existing list is used.
    bundle.getStringArray("back_stack_tags")?.also { array ->
      backStack.clear()
      array.mapNotNull { tag -> destinations.firstOrNull { it.tag == tag } }.forEach {
        backStack += it
      }
    }
  }

  /**
   * The parcel field order in writeToParcel must match the reads in createFromParcel.
   */
  data class DestinationState(val id: Int, val className: String, val args: Bundle?, val retained: Boolean, val tag: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeInt(id)
      parcel.writeString(className)
      parcel.writeBundle(args)
      // Parcel has no boolean write here, so retained is stored as 1 or 0 and read back as
      // nonzero.
      parcel.writeInt(if (retained) 1 else 0)
      parcel.writeString(tag)
    }

    override fun describeContents() = 0

    companion object {

      @JvmField
      val CREATOR = object : Parcelable.Creator<DestinationState> {
        override fun createFromParcel(parcel: Parcel) = DestinationState(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readBundle(),
            parcel.readInt() != 0,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<DestinationState>(size)
      }
    }
  }
}
