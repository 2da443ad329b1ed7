/*
 * LiveData that posts null on construction, so observers get null rather than no value.
 */
package com.tornelix.pigment.livedata;

import androidx.lifecycle.LiveData;

public final class AbsentLiveData<T> extends LiveData<T> {
  public AbsentLiveData() {
    postValue(null);
  }
}
