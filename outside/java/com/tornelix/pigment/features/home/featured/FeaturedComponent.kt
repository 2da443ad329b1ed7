/*
 * Home subcomponent that injects the featured fragment from FeaturedModule's bindings.
 */
package com.tornelix.pigment.features.home.featured

import dagger.Subcomponent

@Subcomponent(modules = arrayOf(FeaturedModule::class))
interface FeaturedComponent {

  fun inject(featuredFragment: FeaturedFragment)

}
