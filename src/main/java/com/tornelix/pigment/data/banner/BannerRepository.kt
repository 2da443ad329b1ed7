/*
 * Exposes the API's banner stream as a Single, which errors unless exactly one item arrives.
 */
package com.tornelix.pigment.data.banner

import rx.Single

class BannerRepository(private val api: BannerApi) {

  fun banner(): Single<Banner> = api.banner().toSingle()

}
