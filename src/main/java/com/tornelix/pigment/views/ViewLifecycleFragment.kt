/*
 * Gives a fragment a lifecycle owner scoped to its view. A new owner is made in onViewCreated and
 * destroyed in onDestroyView, so observers bound to it end with the view, not the fragment. In
 * between, start, resume, pause and stop are forwarded to the owner's registry. Upward events go
 * after the super call and downward events before it, which keeps the view lifecycle nested inside
 * the fragment's.
 */
package com.tornelix.pigment.views

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LifecycleRegistry
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

open class ViewLifecycleFragment : Fragment() {

  private var internalViewLifecycleOwner: ViewLifecycleFragment.ViewLifecycleOwner? = null

  /**
   * Null before onViewCreated and after onDestroyView.
   */
  // Support library 28 has its own getViewLifecycleOwner(), so this one takes another JVM name.
  @get:JvmName("getViewLifecycleOwnerOrNull")
  val viewLifecycleOwner: LifecycleOwner?
    get() = internalViewLifecycleOwner

  override fun onDestroyView() {
    internalViewLifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    // Cleared so the next view gets a fresh owner instead of reusing a destroyed one.
    internalViewLifecycleOwner = null
    super.onDestroyView()
  }

  override fun onPause() {
    internalViewLifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    internalViewLifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
  }

  override fun onStart() {
    super.onStart()
    internalViewLifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_START)
  }

  override fun onStop() {
    internalViewLifecycleOwner?.lifecycle?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    super.onStop()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val owner = ViewLifecycleFragment.ViewLifecycleOwner()
    internalViewLifecycleOwner = owner
    // Only ON_CREATE is sent here, so the owner stays created until the next onStart.
    owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
  }

  class ViewLifecycleOwner : LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): LifecycleRegistry = lifecycleRegistry

  }

}
