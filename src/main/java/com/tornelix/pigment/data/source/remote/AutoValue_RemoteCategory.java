/*
 * Makes a remote category Parcelable by writing id and title, then its book list behind a marker
 * int that is 0 when the list follows and 1 when it is null.
 */
package com.tornelix.pigment.data.source.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_RemoteCategory extends $AutoValue_RemoteCategory {

    public static final Parcelable.Creator<AutoValue_RemoteCategory> CREATOR
            = new Parcelable.Creator<AutoValue_RemoteCategory>() {
        @Override
        public AutoValue_RemoteCategory createFromParcel(Parcel in) {
            // Reads id, title and then the marker in write order; the books are rebuilt with
            // RemoteBook's class loader.
            return new AutoValue_RemoteCategory(
                    in.readString(),
                    in.readString(),
                    in.readInt() == 0 ? (java.util.List<com.tornelix.pigment.data.source.remote.RemoteBook>) in.readArrayList(RemoteBook.class.getClassLoader()) : null);
        }

        @Override
        public AutoValue_RemoteCategory[] newArray(int size) {
            return new AutoValue_RemoteCategory[size];
        }
    };

    AutoValue_RemoteCategory(
        final String id,
        final String title,
        final List<RemoteBook> books) {
        super(id, title, books);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id());
        parcel.writeString(this.title());
        // A null book list writes only the marker 1, so the reader gets null back rather than an
        // empty list.
        if (this.books() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeList(this.books());
        }
    }

}
