/*
 * Dagger module that supplies FeaturedPresenter wherever FeaturedContract.Presenter is injected.
 */
package com.tornelix.pigment.features.home.featured

import dagger.Binds
import dagger.Module

@Module
abstract class FeaturedModule {
  @Binds abstract fun featuredPresenter(featuredPresenter: FeaturedPresenter): FeaturedContract.Presenter
}
