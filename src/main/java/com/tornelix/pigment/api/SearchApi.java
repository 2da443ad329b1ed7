/*
 * Retrofit search over books and pages, given a query and a result size.
 */
package com.tornelix.pigment.api;

import androidx.lifecycle.LiveData;

import com.tornelix.pigment.api.models.ApiSearchResults;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {

    /**
     * The leading slash resolves against the host root, ignoring the base URL's path.
     */
    @GET("/books___env__/_search")
    LiveData<ApiResponse<ApiSearchResults>> searchBooks(@Query("q") String query, @Query("size") int size);

    @GET("/pages___env__/_search")
    LiveData<ApiResponse<ApiSearchResults>> searchPages(@Query("q") String query, @Query("size") int size);

}
