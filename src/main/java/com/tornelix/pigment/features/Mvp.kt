package com.tornelix.pigment.features

/**
 * The view and presenter pair of the older screens' contracts. (Missing from the first commit, which uses it
 * in their contracts.)
 */
interface Mvp {

  interface View

  interface Presenter<V> {

    fun onAttach(view: V)

    fun onDetach()
  }
}
