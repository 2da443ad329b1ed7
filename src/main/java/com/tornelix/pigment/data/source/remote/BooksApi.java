/*
 * Declares the Retrofit endpoint that fetches the whole books payload and the Moshi instance that
 * parses it.
 */
package com.tornelix.pigment.data.source.remote;

import com.squareup.moshi.Moshi;

import retrofit2.http.GET;

import rx.Observable;

public interface BooksApi {

  Moshi MOSHI = new Moshi.Builder().add(RemoteMoshiAdapterFactory.create()).build();

  @GET("books/data.json") Observable<BooksResponse> books();

}
