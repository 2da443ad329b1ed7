// Stand-in for Groupie's OnItemLongClickListener (com.xwray.groupie), which no reachable registry
// serves: a small working replacement written from this app's calls.
package com.xwray.groupie;

import android.view.View;

public interface OnItemLongClickListener {
  boolean onItemLongClick(Item<?> item, View view);
}
