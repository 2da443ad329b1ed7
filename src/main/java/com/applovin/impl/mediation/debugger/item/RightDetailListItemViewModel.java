/*
 * A non-clickable RIGHT_DETAIL row whose text, detail text and both gravities are copied once from
 * a Builder, while both colours are set to black regardless of the builder. The builder is a plain
 * set of public fields that a caller fills in and passes to the constructor. Unset texts stay null
 * and unset gravities stay 0, the same value as NO_GRAVITY. toString shows only the two texts.
 */
package com.applovin.impl.mediation.debugger.item;

import android.graphics.Color;
import android.text.SpannedString;

public class RightDetailListItemViewModel
        extends ListItemViewModel
{
    public final int textGravity;
    public final int detailGravity;


    public RightDetailListItemViewModel(final Builder builder)
    {
        super( ItemType.RIGHT_DETAIL );
        this.text = builder.text;
        this.textColor = Color.BLACK;
        this.detailText = builder.detailText;
        this.detailTextColor = Color.BLACK;
        this.textGravity = builder.textGravity;
        this.detailGravity = builder.detailGravity;
    }

    @Override
    public boolean isClickable()
    {
        return false;
    }

    @Override
    public int getTextGravity()
    {
        return textGravity;
    }

    @Override
    public int getDetailGravity()
    {
        return detailGravity;
    }

    @Override
    public String toString()
    {
        return "RightDetailListItemViewModel{" +
                "text=" + text +
                ", detailText=" + detailText +
                "}";
    }

    public static class Builder
    {
        public SpannedString text;
        public SpannedString detailText;
        public int           textGravity;
        public int           detailGravity = 0;
    }
}
