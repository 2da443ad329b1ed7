/*
 * Makes Book values Parcelable: writeToParcel flattens the sixteen properties in a fixed order,
 * and CREATOR reads them back in that same order to rebuild an AutoValue_Book. Parcel stores no
 * field names, so the reader and writer must stay in lockstep; adding, removing or reordering a
 * property on one side only shifts every later read.
 */
package com.tornelix.pigment.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_Book extends $AutoValue_Book {
  public static final Parcelable.Creator<AutoValue_Book> CREATOR =
      new Parcelable.Creator<AutoValue_Book>() {
        @Override
        public AutoValue_Book createFromParcel(Parcel in) {
          // Booleans arrive as ints where 1 means true. Each optional string and the tags list is
          // preceded by a marker int where 0 means a value follows and 1 means null. Java
          // evaluates constructor arguments left to right, which keeps these reads in write order.
          return new AutoValue_Book(
              in.readString(),
              in.readString(),
              in.readString(),
              in.readString(),
              in.readString(),
              in.readString(),
              in.readInt() == 1,
              in.readInt() == 1,
              in.readInt() == 0 ? in.readString() : null,
              in.readInt() == 0 ? in.readString() : null,
              in.readInt() == 0 ? in.readString() : null,
              (java.util.List<java.lang.String>) in.readArrayList(String.class.getClassLoader()),
              (java.util.List<java.lang.String>) (in.readInt() == 0
                  ? in.readArrayList(String.class.getClassLoader())
                  : null),
              (java.util.List<com.tornelix.pigment.data.Page>) in.readArrayList(Page.class.getClassLoader()),
              in.readInt(),
              in.readInt() == 1);
        }

        @Override
        public AutoValue_Book[] newArray(int size) {
          return new AutoValue_Book[size];
        }
      };

  AutoValue_Book(String id, String path, String title, String tile, String hero, String type,
      boolean isNew, boolean assemblyUpsell, String backdropColor, String authorHTML,
      String authorPhoto, List<String> categories, List<String> tags, List<Page> pages,
      int recentPosition, boolean favorite) {
    super(id, path, title, tile, hero, type, isNew, assemblyUpsell, backdropColor, authorHTML,
        authorPhoto, categories, tags, pages, recentPosition, favorite);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id());
    dest.writeString(path());
    dest.writeString(title());
    dest.writeString(tile());
    dest.writeString(hero());
    dest.writeString(type());
    dest.writeInt(isNew() ? 1 : 0);
    dest.writeInt(assemblyUpsell() ? 1 : 0);
    // A null value writes only the marker 1 and no string, so the reader skips readString; for
    // example, a null backdropColor occupies a single int.
    if (backdropColor() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(backdropColor());
    }
    if (authorHTML() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(authorHTML());
    }
    if (authorPhoto() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeString(authorPhoto());
    }
    // categories and pages get no null marker, unlike tags, so the reader always calls
    // readArrayList for them at this point.
    dest.writeList(categories());
    if (tags() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeList(tags());
    }
    dest.writeList(pages());
    // recentPosition is written as a raw int and read back unchanged.
    dest.writeInt(recentPosition());
    dest.writeInt(favorite() ? 1 : 0);
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }
}
