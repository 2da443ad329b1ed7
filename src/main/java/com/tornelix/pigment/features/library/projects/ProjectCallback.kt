/*
 * Matches projects by id, and treats them as unchanged only when every field, thumbnail and
 * timestamp included, is equal.
 */
package com.tornelix.pigment.features.library.projects

import androidx.recyclerview.widget.DiffUtil

object ProjectCallback : DiffUtil.ItemCallback<Project>() {
  override fun areItemsTheSame(oldItem: Project, newItem: Project) = oldItem.id == newItem.id
  override fun areContentsTheSame(oldItem: Project, newItem: Project) = oldItem == newItem
}
