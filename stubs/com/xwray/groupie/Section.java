// Stand-in for Groupie's Section (com.xwray.groupie), which no reachable registry serves: a small
// working replacement written from this app's calls. An optional header followed by child groups.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Section implements Group {
  private final Group header;
  private final List<Group> children = new ArrayList<>();

  /** header may be null; null children are left out. */
  public Section(Group header, Collection<? extends Group> children) {
    this.header = header;
    for (Group child : children) {
      if (child != null) {
        this.children.add(child);
      }
    }
  }

  @Override
  public int getItemCount() {
    int count = header == null ? 0 : header.getItemCount();
    for (Group child : children) {
      count += child.getItemCount();
    }
    return count;
  }

  @Override
  public Item getItem(int position) {
    int index = position;
    if (header != null) {
      if (index < header.getItemCount()) {
        return header.getItem(index);
      }
      index -= header.getItemCount();
    }
    for (Group child : children) {
      if (index < child.getItemCount()) {
        return child.getItem(index);
      }
      index -= child.getItemCount();
    }
    throw new IndexOutOfBoundsException("Position " + position + " of " + getItemCount());
  }
}
