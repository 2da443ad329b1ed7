// Stand-in for Groupie's GroupieViewHolder (com.xwray.groupie), which no reachable registry
// serves: a small working replacement written from this app's calls.
package com.xwray.groupie;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {
  private Item<?> item;
  private OnItemClickListener onItemClickListener;
  private OnItemLongClickListener onItemLongClickListener;

  public GroupieViewHolder(View rootView) {
    super(rootView);
  }

  /** Called by GroupAdapter before Item.bind; hooks the row's clicks up to the listeners. */
  public void bind(Item<?> item, OnItemClickListener onItemClickListener,
      OnItemLongClickListener onItemLongClickListener) {
    this.item = item;
    this.onItemClickListener = onItemClickListener;
    this.onItemLongClickListener = onItemLongClickListener;
    if (onItemClickListener != null) {
      itemView.setOnClickListener(view -> onItemClickListener.onItemClick(this.item, view));
    }
    if (onItemLongClickListener != null) {
      itemView.setOnLongClickListener(
          view -> onItemLongClickListener.onItemLongClick(this.item, view));
    }
  }

  /** Called by GroupAdapter when the row is recycled. */
  public void unbind() {
    if (onItemClickListener != null) {
      itemView.setOnClickListener(null);
    }
    if (onItemLongClickListener != null) {
      itemView.setOnLongClickListener(null);
    }
    item = null;
    onItemClickListener = null;
    onItemLongClickListener = null;
  }
}
