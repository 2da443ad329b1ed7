/*
 * Declares the hook that Hilt_CategoryListFragment calls after casting its component.
 */
package com.tornelix.pigment.features.library.library.category;

public interface CategoryListFragment_GeneratedInjector {
  void injectCategoryListFragment(CategoryListFragment categoryListFragment);
}
