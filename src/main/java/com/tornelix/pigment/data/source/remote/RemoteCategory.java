/*
 * Holds a category decoded from JSON (id, title, optional book list) and converts it into the
 * app's Category model, either singly or as a list. Moshi decodes it through jsonAdapter, and both
 * mapping functions hand the book conversion to RemoteBook.MAP_TO_BOOK_LIST. toBuilder together
 * with the books-only Builder lets a caller put a different book list on an existing instance.
 */
package com.tornelix.pigment.data.source.remote;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.tornelix.pigment.data.Category;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

@AutoValue
public abstract class RemoteCategory implements Parcelable {

  public abstract String id();

  public abstract String title();

  @Nullable public abstract List<RemoteBook> books();

  public static final Func1<RemoteCategory, Category> MAP_TO_CATEGORY = new Func1<RemoteCategory, Category>() {
    // Unlike the list mapper, this sets no sort value and passes books on as they are.
    @Override public Category call(RemoteCategory remoteCategory) {
      return Category.builder()
          .id(remoteCategory.id())
          .title(remoteCategory.title())
          .books(RemoteBook.MAP_TO_BOOK_LIST.call(remoteCategory.books()))
          .build();
    }
  };

  public static final Func1<List<RemoteCategory>, List<Category>> MAP_TO_CATEGORY_LIST = new Func1<List<RemoteCategory>, List<Category>>() {
    @Override public List<Category> call(List<RemoteCategory> remoteCategories) {
      List<Category> categories = null;
      // A null input list maps to null rather than to an empty list.
      if (remoteCategories != null) {
        categories = new ArrayList<>(remoteCategories.size());
        for (int i = 0, n = remoteCategories.size(); i < n; i++) {
          final RemoteCategory rc = remoteCategories.get(i);
          // Missing books become an empty list, and sort records the position in the input list,
          // so the first category gets 0 and the second gets 1.
          categories.add(
              Category.builder()
                  .id(rc.id())
                  .title(rc.title())
                  .books(rc.books() != null ? RemoteBook.MAP_TO_BOOK_LIST.call(rc.books()) : new ArrayList<>())
                  .sort(i)
                  .build());
        }
      }

      return categories ;
    }
  };

  public static JsonAdapter<RemoteCategory> jsonAdapter(Moshi moshi) {
    return new $AutoValue_RemoteCategory.MoshiJsonAdapter(moshi);
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder books(List<RemoteBook> sidekiqBooks);
    public abstract RemoteCategory build();
  }

  public Builder toBuilder() {
    return new $$AutoValue_RemoteCategory.Builder(this);
  }
}
