// Stand-in for Groupie's Group (com.xwray.groupie), which no reachable registry serves: a small
// working replacement written from this app's calls. A group is one or more items in a row.
package com.xwray.groupie;

public interface Group {
  int getItemCount();

  Item getItem(int position);
}
