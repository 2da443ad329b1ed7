/*
 * Declares no members; neither it nor its nested Builder carries Dagger annotations.
 */
package com.tornelix.pigment.features.home.featured

interface FeaturedSubcomponent  {

    interface Builder

}
