/*
 * Bundles a title resource, an icon resource and one section's items.
 */
package com.tornelix.pigment.features.editor.tools.brushpicker.tablet

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class Group<T>(@StringRes val title: Int, @DrawableRes val icon: Int, val items: List<T>)
