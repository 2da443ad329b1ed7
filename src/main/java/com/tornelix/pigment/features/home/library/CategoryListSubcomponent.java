/*
 * Declares an interface with a nested Builder interface, and neither of them declares any methods.
 */
package com.tornelix.pigment.features.home.library;

public interface CategoryListSubcomponent {
  interface Builder {}
}
