/*
 * Makes a remote book Parcelable, with writeToParcel and CREATOR handling the fields in the same
 * order. Each nullable field is preceded by an int marker: 0 means a value follows, and 1 means
 * the field is null and nothing follows. id, path, title, tile, type and assemblyUpsell are
 * written directly, without a marker.
 */
package com.tornelix.pigment.data.source.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_RemoteBook extends $AutoValue_RemoteBook {

  public static final Parcelable.Creator<AutoValue_RemoteBook> CREATOR
      = new Parcelable.Creator<AutoValue_RemoteBook>() {
    @Override
    public AutoValue_RemoteBook createFromParcel(Parcel in) {
      // Each ternary reads the marker first and only then the value, as writeToParcel wrote them;
      // a missing heroLink was written as a single 1, so the read yields null and the next read is
      // type. isNew takes two ints when present, the marker and then 1 or 0.
      return new AutoValue_RemoteBook(
          in.readString(),
          in.readString(),
          in.readString(),
          in.readString(),
          in.readInt() == 0 ? in.readString() : null,
          in.readString(),
          in.readInt() == 0 ? Boolean.valueOf(in.readInt() == 1) : null,
          in.readInt() == 1,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          in.readInt() == 0 ? in.readString() : null,
          (in.readInt() == 0) ? in.readArrayList(String.class.getClassLoader()) : null,
          (in.readInt() == 0) ? in.readArrayList(String.class.getClassLoader()) : null,
          (in.readInt() == 0) ? in.readArrayList(RemotePage.class.getClassLoader()) : null,
          in.readInt() == 0 ? in.readInt() : null);
    }

    @Override
    public AutoValue_RemoteBook[] newArray(int size) {
      return new AutoValue_RemoteBook[size];
    }
  };

  /**
   * The argument order must match the order in which CREATOR reads the fields.
   */
  AutoValue_RemoteBook(
      final String id,
      final String path,
      final String title,
      final String tile,
      final String heroLink,
      final String type,
      final Boolean isNew,
      final boolean assemblyUpsell,
      final String backdropColor,
      final String authorHTML,
      final String authorPhoto,
      final List<String> tags,
      final List<String> categories,
      final List<RemotePage> pages,
      final Integer recentPosition) {
    super(
        id,
        path,
        title,
        tile,
        heroLink,
        type,
        isNew,
        assemblyUpsell,
        backdropColor,
        authorHTML,
        authorPhoto,
        tags,
        categories,
        pages,
        recentPosition);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(this.id());
    parcel.writeString(this.path());
    parcel.writeString(this.title());
    parcel.writeString(this.tile());
    if (this.heroLink() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(this.heroLink());
    }
    parcel.writeString(this.type());
    // isNew is a nullable Boolean, so after the 0 marker its value follows as 1 or 0, which keeps
    // null, true and false apart.
    if (this.isNew() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeInt(this.isNew() ? 1 : 0);
    }
    // assemblyUpsell is a primitive and cannot be null, so it has no marker.
    parcel.writeInt(this.assemblyUpsell() ? 1 : 0);
    if (this.backdropColor() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(this.backdropColor());
    }
    if (this.authorHTML() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(this.authorHTML());
    }
    if (this.authorPhoto() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeString(this.authorPhoto());
    }
    if (this.tags() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeList(this.tags());
    }
    if (this.categories() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeList(this.categories());
    }
    if (this.pages() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeList(this.pages());
    }
    // The marker, not a reserved number, tells a null recentPosition apart from a real one.
    if (this.recentPosition() == null) {
      parcel.writeInt(1);
    } else {
      parcel.writeInt(0);
      parcel.writeInt(this.recentPosition());
    }
  }

}
