// Stand-in for Groupie's OnItemClickListener (com.xwray.groupie), which no reachable registry
// serves: a small working replacement written from this app's calls.
package com.xwray.groupie;

import android.view.View;

public interface OnItemClickListener {
  void onItemClick(Item<?> item, View view);
}
