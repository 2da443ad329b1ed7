/*
 * Retrofit endpoint: a GET to the relative path convert, sending from, to and amount as query
 * parameters.
 */
package com.tornelix.pigment.currencyservice;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CurrencyApi {
    @GET(value = "convert")
    Call<ConversionResponse> convert(
            @Query(value = "from") String from,
            @Query(value = "to") String to,
            @Query(value = "amount") double amount
    );
}
