// Stand-in for Groupie's GroupAdapter (com.xwray.groupie), which no reachable registry serves: a
// small working replacement written from this app's calls. A RecyclerView adapter over the items
// of a list of groups; the layout id is the view type, and updateAsync diffs with DiffUtil on a
// background thread using Item.isSameAs and Item.hasSameContentAs.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> {

  private static final DiffUtil.ItemCallback<Item> DIFF_CALLBACK =
      new DiffUtil.ItemCallback<Item>() {
        @Override
        public boolean areItemsTheSame(Item oldItem, Item newItem) {
          return newItem.isSameAs(oldItem);
        }

        @Override
        public boolean areContentsTheSame(Item oldItem, Item newItem) {
          return newItem.hasSameContentAs(oldItem);
        }
      };

  private final AsyncListDiffer<Item> differ = new AsyncListDiffer<>(
      new AdapterListUpdateCallback(this), new AsyncDifferConfig.Builder<>(DIFF_CALLBACK).build());
  private OnItemClickListener onItemClickListener;
  private Item lastItemForViewType;
  /** The list last handed to the differ, so that add and clear build on it. */
  private List<Item> submitted = new ArrayList<>();

  /** Shows the items of groups; the change reaches the RecyclerView once the diff is done. */
  public void updateAsync(List<? extends Group> groups) {
    List<Item> items = new ArrayList<>();
    for (Group group : groups) {
      addItems(items, group);
    }
    submit(items);
  }

  public void add(Group group) {
    List<Item> items = new ArrayList<>(submitted);
    addItems(items, group);
    submit(items);
  }

  public void clear() {
    submit(new ArrayList<>());
  }

  private static void addItems(List<Item> items, Group group) {
    for (int i = 0; i < group.getItemCount(); i++) {
      items.add(group.getItem(i));
    }
  }

  private void submit(List<Item> items) {
    submitted = items;
    differ.submitList(items);
  }

  public OnItemClickListener getOnItemClickListener() {
    return onItemClickListener;
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  public Item getItem(int position) {
    return differ.getCurrentList().get(position);
  }

  @Override
  public int getItemCount() {
    return differ.getCurrentList().size();
  }

  @Override
  public int getItemViewType(int position) {
    lastItemForViewType = getItem(position);
    return lastItemForViewType.getLayout();
  }

  @Override
  public VH onCreateViewHolder(ViewGroup parent, int viewType) {
    Item item = lastItemForViewType;
    if (item == null || item.getLayout() != viewType) {
      item = null;
      for (Item candidate : differ.getCurrentList()) {
        if (candidate.getLayout() == viewType) {
          item = candidate;
          break;
        }
      }
      if (item == null) {
        throw new IllegalStateException("No item with layout " + viewType);
      }
    }
    View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
    return (VH) item.createViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(VH holder, int position) {
    Item item = getItem(position);
    holder.bind(item, onItemClickListener, null);
    item.bind(holder, position);
  }

  @Override
  public void onViewRecycled(VH holder) {
    holder.unbind();
  }
}
