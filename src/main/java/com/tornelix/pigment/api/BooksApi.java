/*
 * Retrofit endpoints for the book catalogue data, the palette list and named layouts. The first
 * two are observed as LiveData-wrapped responses.
 */
package com.tornelix.pigment.api;

import androidx.lifecycle.LiveData;

import com.tornelix.pigment.api.models.ApiBooksResponse;
import com.tornelix.pigment.api.models.layouts.LayoutElement;
import com.tornelix.pigment.api.models.palettes.Palette;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface BooksApi {

    @GET("books/data.json")
    LiveData<ApiResponse<ApiBooksResponse>> books();

    @GET("assets/palettes.json")
    LiveData<ApiResponse<List<Palette>>> palettes();

    @GET("layouts/{name}")
    Object layout(@Path(value = "name", encoded = true) String layoutName, Continuation<? super List<? extends LayoutElement>> continuation);

}
