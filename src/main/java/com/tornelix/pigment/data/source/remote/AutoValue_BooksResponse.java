/*
 * Makes the books response Parcelable by writing its three lists and reading them back in the same
 * order.
 */
package com.tornelix.pigment.data.source.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_BooksResponse extends $AutoValue_BooksResponse {

    public static final Parcelable.Creator<AutoValue_BooksResponse> CREATOR
            = new Parcelable.Creator<AutoValue_BooksResponse>() {
        @Override
        public AutoValue_BooksResponse createFromParcel(Parcel in) {
            // Reads categories, recent and books in the order writeToParcel wrote them; each list
            // gets the class loader of its element type so that the elements can be rebuilt.
            return new AutoValue_BooksResponse(
                (java.util.List<com.tornelix.pigment.data.source.remote.RemoteCategory>) in.readArrayList(RemoteCategory.class.getClassLoader()),
                (java.util.List<com.tornelix.pigment.data.source.remote.RemoteBook>) in.readArrayList(RemoteBook.class.getClassLoader()),
                (java.util.List<com.tornelix.pigment.data.source.remote.RemoteBook>) in.readArrayList(RemoteBook.class.getClassLoader()));
        }

        @Override
        public AutoValue_BooksResponse[] newArray(int size) {
            return new AutoValue_BooksResponse[size];
        }
    };

    AutoValue_BooksResponse(
        final java.util.List<com.tornelix.pigment.data.source.remote.RemoteCategory> categories,
        final java.util.List<com.tornelix.pigment.data.source.remote.RemoteBook> recent,
        final java.util.List<com.tornelix.pigment.data.source.remote.RemoteBook> books) {
        super(categories, recent, books);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the read order in CREATOR; changing it on either side alone mixes up the
        // lists.
        parcel.writeList(this.categories());
        parcel.writeList(this.recent());
        parcel.writeList(this.books());
    }

}
