/*
 * Provides a GridLayoutManager with a caller-chosen span count that turns off predictive item
 * animations.
 */
package com.tornelix.pigment.features.library.featured;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public final class NonPredictiveAnimationGridLayoutManager extends GridLayoutManager {

    public NonPredictiveAnimationGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
