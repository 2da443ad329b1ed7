/*
 * Makes Category values Parcelable by writing id, title, sort and the books list in that order,
 * and CREATOR reads them back in the same order. The books list goes through writeList, so each
 * Book is written by its own writeToParcel and read back with Book's class loader.
 */
package com.tornelix.pigment.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_Category extends $AutoValue_Category {
  public static final Parcelable.Creator<AutoValue_Category> CREATOR =
      new Parcelable.Creator<AutoValue_Category>() {
        @Override
        public AutoValue_Category createFromParcel(Parcel in) {
          return new AutoValue_Category(
              in.readString(),
              in.readString(),
              in.readInt(),
              (java.util.List<com.tornelix.pigment.data.Book>) in.readArrayList(Book.class.getClassLoader()));
        }

        @Override
        public AutoValue_Category[] newArray(int size) {
          return new AutoValue_Category[size];
        }
      };

  AutoValue_Category(String id, String title, int sort, List<Book> books) {
    super(id, title, sort, books);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id());
    dest.writeString(title());
    dest.writeInt(sort());
    // No null marker precedes books, unlike the optional fields of Book.
    dest.writeList(books());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
