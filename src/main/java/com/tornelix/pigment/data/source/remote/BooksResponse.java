/*
 * The top-level books payload, holding the categories, the recent list and all books; jsonAdapter
 * gives Moshi the adapter for this type.
 */
package com.tornelix.pigment.data.source.remote;

import android.os.Parcelable;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.List;

public abstract class BooksResponse implements Parcelable {

  abstract List<RemoteCategory> categories();

  abstract List<RemoteBook> recent();

  abstract List<RemoteBook> books();

  public static JsonAdapter<BooksResponse> jsonAdapter(Moshi moshi) {
    return new $AutoValue_BooksResponse.MoshiJsonAdapter(moshi);
  }
}
