/*
 * LiveData over a mutable list of recent colours plus a size limit. The list is published once at
 * construction and again on each postValue.
 */
package com.tornelix.pigment.backend.palettes;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

public final class RecentColorsLiveData extends LiveData<List<? extends Integer>> {

    public final int limit;
    public final List<Integer> recentColors = new ArrayList<>();

    public RecentColorsLiveData(int limit) {
        this.limit = limit;
        // The post is asynchronous, so even the first empty list reaches observers later.
        postValue(recentColors);
    }

    /**
     * Public so the repository can publish the list after changing it.
     */
    @Override
    public void postValue(List<? extends Integer> value) {
        super.postValue(value);
    }
}
