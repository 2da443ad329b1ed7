/*
 * Retrofit GET call that emits the banner read from a fixed JSON path.
 */
package com.tornelix.pigment.data.banner

import retrofit2.http.GET

import rx.Observable

interface BannerApi {

  @GET("assets/partner_campaign/banner.json")
  fun banner(): Observable<Banner>

}
