/*
 * Serves a requested view model class from the first map entry whose key is that class or a
 * supertype of it, and calls that provider's get(); with no match it throws
 * IllegalArgumentException.
 */
package com.tornelix.pigment.viewmodel

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * A [ViewModelProvider.Factory] that creates view models from a map of providers.
 */
class PigmentViewModelFactory(
    private val creators: @JvmSuppressWildcards MutableMap<Class<out ViewModel>, Provider<ViewModel>>
) : ViewModelProvider.Factory {
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    val creator = creators.entries
        .filter { it.key.isAssignableFrom(modelClass) }
        .map { it.value }
        .firstOrNull()
    return (creator?.get() ?: throw IllegalArgumentException("unknown view model class $modelClass")) as T
  }
}
