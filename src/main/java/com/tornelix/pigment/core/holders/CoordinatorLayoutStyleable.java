/*
 * Holds two static attribute id arrays. The second begins with the platform layout_gravity
 * attribute and adds six more ids.
 */
package com.tornelix.pigment.core.holders;

public final class CoordinatorLayoutStyleable {
    public static final int[] CoordinatorLayout        = {2130969036, 2130969323};
    public static final int[] CoordinatorLayout_Layout = {android.R.attr.layout_gravity, 2130969045,
                                                          2130969046, 2130969047,
                                                          2130969093, 2130969102,
                                                          2130969103};
}
