package com.tornelix.pigment.data.livedata;

import android.arch.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * Maintains state information about recently selected colors in the underlying
 * [android.arch.lifecycle.LiveData].
 *
 * The most recently used value is always first in the List.
 */
public final class RecentColorsLiveData extends LiveData<List<? extends Integer>> {

  private final int limit;
  /**
   * The same list instance is posted every time, so observers hold a reference that later
   * selections mutate.
   */
  private final List<Integer> recentColors;

  /**
   * Constructs a new [RecentColorsLiveData] with empty colors and a size [limit].
   */
  public RecentColorsLiveData(int limit) {
    this.limit = limit;
    recentColors = new ArrayList<>();

    // Create initial emptyish value
    postValue(recentColors);
  }

  /**
   * Adds the chosen [color] to the front of the color stack, dropping the oldest values
   * beyond the limit, and posts the result.
   */
  public final void selectColor(int color) {
    // Removing by boxed value (not by index) keeps each color at most once. For example, selecting
    // 5 turns [3, 5, 7] into [5, 3, 7].
    recentColors.remove(Integer.valueOf(color));
    recentColors.add(0, color); //add to front

    // bring down to size
    if (recentColors.size() > limit && recentColors.size() - 1 >= limit) {
      // Trims from the end, dropping the oldest colors. With limit 2, [5, 3, 7] becomes [5, 3],
      // and limit 0 empties the list.
      for (int i = recentColors.size() - 1; i >= limit; i--) {
        recentColors.remove(i);
      }
    }
    // Post latest change
    postValue(recentColors);
  }

}
