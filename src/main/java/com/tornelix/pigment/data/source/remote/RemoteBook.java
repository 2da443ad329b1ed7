/*
 * Models one book as it arrives in the remote payload and maps it to the app's Book. MAP_TO_BOOK
 * fills in defaults and strips leading slashes from image paths, and MAP_TO_BOOK_LIST applies it
 * to each book in a list. Equality by id lets a book be found in a list by its id alone.
 */
package com.tornelix.pigment.data.source.remote;

import android.os.Parcelable;

import com.tornelix.pigment.data.Book;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public abstract class RemoteBook implements Parcelable {

  public abstract String id();

  public abstract String path();

  public abstract String title();

  public abstract String tile();

  /**
   * Read from the JSON key hero; hero() falls back to tile when this is null.
   */
  @Json(name = "hero")
  public abstract String heroLink();

  public abstract String type();

  public abstract Boolean isNew();

  public abstract boolean assemblyUpsell();

  public abstract String backdropColor();

  public abstract String authorHTML();

  public abstract String authorPhoto();

  public abstract List<String> tags();

  public abstract List<String> categories();

  public abstract List<RemotePage> pages();

  public abstract Integer recentPosition();

  public String hero() {
    String hero = heroLink();
    return hero == null ? tile() : hero;
  }

  static final Func1<RemoteBook, Book> MAP_TO_BOOK = new Func1<RemoteBook, Book>() {
    @Override public Book call(RemoteBook remoteBook) {
      // tile, hero and authorPhoto lose all leading slashes, so "//img/a.png" becomes "img/a.png".
      // A null isNew becomes false, a null recentPosition becomes -1, and favorite starts false.
      // tile must be non-null here, because replaceAll is called on it directly.
      return Book.builder()
          .id(remoteBook.id())
          .path(remoteBook.path())
          .title(remoteBook.title())
          .tile(remoteBook.tile().replaceAll("^/+", ""))
          .hero(remoteBook.hero().replaceAll("^/+", ""))
          .type(remoteBook.type())
          .isNew(remoteBook.isNew() != null ? remoteBook.isNew() : false)
          .assemblyUpsell(remoteBook.assemblyUpsell())
          .backdropColor(remoteBook.backdropColor())
          .authorHTML(remoteBook.authorHTML())
          .authorPhoto(
              remoteBook.authorPhoto() == null ? null
                  : remoteBook.authorPhoto().replaceAll("^/+", ""))
          .categories(remoteBook.categories())
          .tags(remoteBook.tags())
          .pages(RemotePage.MAP_TO_PAGE_LIST.call(remoteBook.pages()))
          .recentPosition(remoteBook.recentPosition() == null ? -1 : remoteBook.recentPosition())
          .favorite(false)
          .build();
    }
  };

  static final Func1<List<RemoteBook>, List<Book>> MAP_TO_BOOK_LIST =
      new Func1<List<RemoteBook>, List<Book>>() {
        @Override public List<Book> call(List<RemoteBook> remoteBooks) {
          // A null input list maps to null rather than to an empty list, and the output keeps the
          // input order.
          if (remoteBooks == null) return null;
          ArrayList<Book> books = new ArrayList<>(remoteBooks.size());
          for (RemoteBook book : remoteBooks) {
            books.add(MAP_TO_BOOK.call(book));
          }
          return books;
        }
      };

  public static JsonAdapter<RemoteBook> jsonAdapter(Moshi moshi) {
    return new $AutoValue_RemoteBook.MoshiJsonAdapter(moshi);
  }

  /**
   * Only id is compared, so two books with the same id and different fields are equal; the indexOf
   * call on the recent list in RemoteBooksDatastore matches books through this.
   */
  @Override public boolean equals(Object o) {
    return o instanceof RemoteBook && ((RemoteBook) o).id().equals(id());
  }

  @Override public int hashCode() {
    return id().hashCode();
  }

  public abstract static class Builder {

    public abstract Builder recentPosition(Integer recentPosition);

    public abstract RemoteBook build();
  }

  /**
   * Copies this book into a builder, where only recentPosition can be changed before build.
   */
  Builder toBuilder() {
    return new $$AutoValue_RemoteBook.Builder(this);
  }

}
