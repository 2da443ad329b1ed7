package com.tornelix.pigment.data.livedata

/**
 * A LiveData whose values reach one observer once, like LiveEvent. (Missing from the first commit, which
 * uses it in the older DeepLinkResolver.)
 */
open class SingleLiveEvent<T> : LiveEvent<T>()
