/*
 * Binds a list of debugger items to ListView rows, picking a row layout from each item's a_3 kind
 * and reusing recycled rows through a b holder stored in the view tag. Subclasses fill items and
 * implement onItemClicked, which receives the item bound to whichever row was tapped. Enabled
 * state, text, colors and the two optional icons are refreshed from the item on every getView
 * call, so a recycled row never keeps data from its previous position.
 */
package com.applovin.impl.mediation.debugger.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.impl.mediation.debugger.item.b;
import com.applovin.impl.mediation.debugger.item.c;
import com.tornelix.pigment.R;

import java.util.ArrayList;
import java.util.List;

public abstract class DebuggerListAdapter
        extends BaseAdapter
        implements View.OnClickListener {
    /**
     * The layout inflater is looked up once from the context and shared by every getView call.
     */
    public final Context context;
    public final LayoutInflater inflater;
    public final List<c> items;

    public DebuggerListAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public abstract void onItemClicked(c item);

    /**
     * Returning false makes ListView consult isEnabled per row, so rows whose b() is false cannot
     * be selected.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int index) {
        return items.get(index).b();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ListView keeps a separate recycle pool for each view type, so this count must cover every
     * value getItemViewType can return.
     */
    @Override
    public int getViewTypeCount() {
        return c.a.COUNT.a();
    }

    /**
     * Because recycled views are only handed back for the same type, a convertView always has the
     * layout and holder chosen for this item's kind.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).a_3.a();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        b holder;

        final c item = items.get(position);

        // A new row is inflated only when there is nothing to recycle, and its holder is created
        // and cached in the tag once.
        if (rowView == null) {
            int layoutResId;
            switch (item.a_3) {
                case SECTION:
                    layoutResId = R.layout.list_section;
                    break;
                default:
                    layoutResId = R.layout.list_item_right_detail;
                    break;
                // android.R.layout.simple_list_item_1 holds only text1, so for SIMPLE rows the
                // other holder views come back null and are skipped below.
                case SIMPLE:
                    layoutResId = android.R.layout.simple_list_item_1;
                    break;
                case DETAIL:
                    layoutResId = R.layout.list_item_detail;
                    break;
            }
            rowView = inflater.inflate(layoutResId, parent, false);
            holder = new b();
            holder.a = (TextView) rowView.findViewById(android.R.id.text1);
            holder.b = (TextView) rowView.findViewById(android.R.id.text2);
            holder.c = (ImageView) rowView.findViewById(R.id.imageView);
            holder.d = (ImageView) rowView.findViewById(R.id.detailImageView);
            rowView.setTag(holder);
            rowView.setOnClickListener(this);
        } else {
            holder = (b) rowView.getTag();
        }
        // The item is rebound on every call so that onClick reports the row's current item rather
        // than the one it was first created for.
        holder.e = item;
        holder.a.setText(item.c());
        holder.a.setTextColor(item.d);

        if (holder.b != null) {
            final String detailText = item.d();
            // An empty or null detail string hides the second text view entirely instead of
            // leaving a blank line.
            if (!TextUtils.isEmpty(detailText)) {
                holder.b.setVisibility(View.VISIBLE);
                holder.b.setText(detailText);
                holder.b.setTextColor(item.e);
            } else {
                holder.b.setVisibility(View.GONE);
            }
        }
        if (holder.c != null) {
            final int resId = item.i();
            // A resource id of 0 or less means no icon, and the view is hidden, so a recycled row
            // does not show a stale image.
            if (resId > 0) {
                holder.c.setImageResource(resId);
                // The left icon's tint is cleared to transparent, while the detail icon below
                // takes its tint from item.l().
                holder.c.setColorFilter(Color.TRANSPARENT);
                holder.c.setVisibility(View.VISIBLE);
            } else {
                holder.c.setVisibility(View.GONE);
            }
        }
        if (holder.d != null) {
            final int resId = item.k();
            if (resId > 0) {
                holder.d.setImageResource(resId);
                holder.d.setColorFilter(item.l());
                holder.d.setVisibility(View.VISIBLE);
            } else {
                holder.d.setVisibility(View.GONE);
            }
        }
        rowView.setEnabled(item.b());
        return rowView;
    }

    @Override
    public void onClick(View v) {
        // The click listener is set on the row itself, so the tag here is the holder set up in
        // getView.
        final b holder = (b) v.getTag();
        onItemClicked(holder.e);
    }
}
