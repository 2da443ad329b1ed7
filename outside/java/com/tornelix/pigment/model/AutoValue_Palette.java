/*
 * Writes and rebuilds a Palette through an Android Parcel in a fixed order on both sides: title,
 * colour array, then the optional premium flag.
 */
package com.tornelix.pigment.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

final class AutoValue_Palette extends $AutoValue_Palette {
  public static final Parcelable.Creator<AutoValue_Palette> CREATOR
    = new Parcelable.Creator<AutoValue_Palette>() {
    @Override
    public AutoValue_Palette createFromParcel(Parcel in) {
      return new AutoValue_Palette(
        in.readString(),
        in.createIntArray(),
        in.readInt() == 0 ? (in.readInt() == 1) : null
      );
    }

    @Override
    public AutoValue_Palette[] newArray(int size) {
      return new AutoValue_Palette[size];
    }
  };

  AutoValue_Palette(
    String title,
    int[] colors,
    @Nullable Boolean json_premium) {
    super(title, colors, json_premium);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(title());
    dest.writeIntArray(colors());
    // The nullable Boolean is written with a marker int first: 1 means null and nothing follows,
    // while 0 means a second int holds the value, so TRUE writes 0 then 1.
    if (json_premium() == null) {
      dest.writeInt(1);
    } else {
      dest.writeInt(0);
      dest.writeInt(json_premium() ? 1 : 0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
