/*
 * Describes a page decoded from JSON and maps a list of pages into the app's Page model, with
 * jsonAdapter giving Moshi its decoder.
 */
package com.tornelix.pigment.data.source.remote;

import com.google.auto.value.AutoValue;
import com.tornelix.pigment.data.Page;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

@AutoValue
public abstract class RemotePage {

  public abstract String id();

  public abstract String asset();

  public abstract String thumb();

  public abstract boolean free();

  public static final Func1<List<RemotePage>, List<Page>> MAP_TO_PAGE_LIST = new Func1<List<RemotePage>, List<Page>>() {
    @Override public List<Page> call(List<RemotePage> remotePages) {
      List<Page> pages = null;
      // A null list maps to null; otherwise each page keeps its id and free flag and gets a sort
      // value equal to its index.
      if (remotePages != null) {
        pages = new ArrayList<>(remotePages.size());
        for (int i = 0, n = remotePages.size(); i < n; i++) {
          final RemotePage rp = remotePages.get(i);
          // Leading slashes are stripped from the asset and thumb paths, so "//img/p1.png" becomes
          // "img/p1.png"; slashes inside the path stay.
          pages.add(
              Page.builder()
                  .id(rp.id())
                  .asset(rp.asset().replaceAll("^/+", ""))
                  .thumb(rp.thumb().replaceAll("^/+", ""))
                  .free(rp.free())
                  .sort(i)
                  .build());
        }
      }

      return pages;
    }
  };

  public static JsonAdapter<RemotePage> jsonAdapter(Moshi moshi) {
    return new AutoValue_RemotePage.MoshiJsonAdapter(moshi);
  }
}
