/*
 * Holds a row's title, subtitle, icon and arrow views plus the bound item, all public and null
 * until assigned.
 */
package com.applovin.impl.mediation.debugger.item;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder
{
    public TextView  titleView;
    public TextView  subtitleView;
    public ImageView iconView;
    public ImageView arrowView;

    public ListItemViewModel item;

}
