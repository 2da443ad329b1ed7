package com.tornelix.pigment.data.livedata;

import android.arch.lifecycle.LiveData;

/**
 * A LiveData implementation that always posts a null value on creation. This is useful to represent
 * a "not found" value.
 *
 * @param <T> The value/data type.
 */
public final class AbsentLiveData<T> extends LiveData<T> {
  /**
   * The null value is posted rather than set, so observers get it asynchronously.
   */
  public AbsentLiveData() {
    // post null value by default, always
    postValue(null);
  }
}
