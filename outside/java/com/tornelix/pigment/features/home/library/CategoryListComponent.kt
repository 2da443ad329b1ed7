/*
 * Home subcomponent that injects the category list view. It binds the concrete presenter to the
 * Presenter contract, so the view can ask for the interface.
 */
package com.tornelix.pigment.features.home.library

import dagger.Binds
import dagger.Subcomponent

@Subcomponent(modules = arrayOf(CategoryListComponent.Module::class))
interface CategoryListComponent {

  fun inject(categoryListView: CategoryListView)

  @dagger.Module
  abstract class Module {

    // @Binds only aliases, so Dagger must be able to obtain CategoryListPresenter itself.
    @Binds
    abstract fun featuredPresenter(categoryListPresenter: CategoryListPresenter): CategoryListContract.Presenter

  }

}
