/*
 * An observer on the fragment lifecycle subscribes to viewLifecycleOwnerLiveData on create and
 * unsubscribes on destroy. For each non-null view lifecycle owner it receives, it adds an observer
 * whose onDestroy clears the cached binding. getValue returns the cache or, while a view lifecycle
 * exists and is not destroyed, builds a binding from requireView and caches it.
 */
package com.tornelix.pigment.core.view

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's view on first access and drops the binding when the view is destroyed,
 * so the next view gets a fresh one.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
  val fragment: Fragment,
  val viewBindingFactory: (View) -> T
) : ReadOnlyProperty<Fragment, T> {

  private var binding: T? = null

  init {
    fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
      // observeForever has no owner to end it, hence the removeObserver in onDestroy; null owners
      // are ignored.
      private val viewLifecycleOwnerObserver = Observer<LifecycleOwner?> { owner ->
        owner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
          override fun onDestroy(owner: LifecycleOwner) {
            binding = null
          }
        })
      }

      override fun onCreate(owner: LifecycleOwner) {
        fragment.viewLifecycleOwnerLiveData.observeForever(viewLifecycleOwnerObserver)
      }

      override fun onDestroy(owner: LifecycleOwner) {
        fragment.viewLifecycleOwnerLiveData.removeObserver(viewLifecycleOwnerObserver)
      }
    })
  }

  override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
    val binding = binding
    if (binding != null) {
      return binding
    }

    val lifecycle = fragment.viewLifecycleOwner.lifecycle
    // Only DESTROYED fails this check; viewLifecycleOwner itself throws when the fragment has no
    // view.
    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
      throw IllegalStateException("Should not attempt to get bindings when Fragment views are destroyed.")
    }

    return viewBindingFactory(thisRef.requireView()).also { this.binding = it }
  }
}
