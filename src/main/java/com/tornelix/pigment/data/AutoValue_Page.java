/*
 * Makes Page values Parcelable. id, thumb, asset, free and sort are written in that order and
 * CREATOR reads them back in the same order, with free carried as an int where 1 means true.
 */
package com.tornelix.pigment.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_Page extends $AutoValue_Page {
  public static final Parcelable.Creator<AutoValue_Page> CREATOR =
      new Parcelable.Creator<AutoValue_Page>() {
        @Override
        public AutoValue_Page createFromParcel(Parcel in) {
          return new AutoValue_Page(
              in.readString(),
              in.readString(),
              in.readString(),
              in.readInt() == 1,
              in.readInt());
        }

        @Override
        public AutoValue_Page[] newArray(int size) {
          return new AutoValue_Page[size];
        }
      };

  AutoValue_Page(String id, String thumb, String asset, boolean free, int sort) {
    super(id, thumb, asset, free, sort);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id());
    dest.writeString(thumb());
    dest.writeString(asset());
    // On the read side, any int other than 1 becomes false.
    dest.writeInt(free() ? 1 : 0);
    dest.writeInt(sort());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
