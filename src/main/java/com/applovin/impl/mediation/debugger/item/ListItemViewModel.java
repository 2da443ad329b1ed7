/*
 * Abstract base for list rows, holding text, detail text, their colours (black unless changed) and
 * a row type. Subclasses override the hooks for clicking, icon and gravity, which default to not
 * clickable, icon id 0 and NO_GRAVITY.
 */
package com.applovin.impl.mediation.debugger.item;

import android.graphics.Color;
import android.text.SpannedString;
import android.view.Gravity;

public abstract class ListItemViewModel
{
    public SpannedString text;
    public SpannedString detailText;
    public int           textColor = Color.BLACK;
    public int           detailTextColor = Color.BLACK;
    public ItemType      type;


    public ListItemViewModel(final ItemType type)
    {
        this.type = type;
    }

    public boolean isClickable()
    {
        return false;
    }

    public SpannedString getText()
    {
        return text;
    }

    public SpannedString getDetailText()
    {
        return detailText;
    }

    public int getIconResId()
    {
        return 0;
    }

    public int getTextGravity()
    {
        return Gravity.NO_GRAVITY;
    }

    public int getDetailGravity()
    {
        return Gravity.NO_GRAVITY;
    }

    /**
     * Row kinds with fixed integer values 0 to 3 exposed through getValue; COUNT, value 4, equals
     * the number of kinds declared before it.
     */
    public enum ItemType
    {
        SECTION( 0 ),
        SIMPLE( 1 ),
        DETAIL( 2 ),
        RIGHT_DETAIL( 3 ),
        COUNT( 4 );

        private final int value;

        ItemType(final int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }
    }
}
