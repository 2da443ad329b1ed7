// Stand-in for Groupie's Item (com.xwray.groupie), which no reachable registry serves: a small
// working replacement written from this app's calls. One row of a GroupAdapter, with its layout.
package com.xwray.groupie;

import android.view.View;

public abstract class Item<VH extends GroupieViewHolder> implements Group {

  public abstract int getLayout();

  public abstract VH createViewHolder(View itemView);

  public abstract void bind(VH viewHolder, int position);

  /** Whether other stands for the same row; GroupAdapter.updateAsync diffs with this. */
  public boolean isSameAs(Item<?> other) {
    return this == other;
  }

  /** Whether other shows the same content; a row the same as before but not equal is rebound. */
  public boolean hasSameContentAs(Item<?> other) {
    return equals(other);
  }

  @Override
  public int getItemCount() {
    return 1;
  }

  @Override
  public Item getItem(int position) {
    return this;
  }
}
