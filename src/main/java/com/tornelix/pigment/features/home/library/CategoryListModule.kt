/*
 * Dagger module that supplies CategoryListPresenter wherever CategoryListContract.Presenter is
 * injected; the method name plays no part.
 */
package com.tornelix.pigment.features.home.library

import dagger.Binds
import dagger.Module

@Module
abstract class CategoryListModule {
  @Binds abstract fun featuredPresenter(categoryListPresenter: CategoryListPresenter): CategoryListContract.Presenter
}
