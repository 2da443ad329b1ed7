/*
 * Dagger module with no bindings, so including it adds nothing to a component.
 */
package com.tornelix.pigment.injection

import dagger.Module

@Module
abstract class ActivitiesModule {

}
