/*
 * LinearLayout item whose activated state drives a textSize animation. setActivated applies the
 * new state through the superclass first, then acts only on a real change; with animate set it
 * tweens textSize between 14 and 16 over 150 ms. setIconResource resolves a drawable from the
 * view's context and hands it to setIconDrawable.
 */
package com.tornelix.pigment.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationItemView extends LinearLayout {

  public void setIconResource(int iconResource) {
    // Context.getDrawable(int) needs API 21 or later and resolves against the context's theme.
    setIconDrawable(getContext().getDrawable(iconResource));
  }

  public void setTitle(int resId) {
    TextView v = null;
    v.setText(resId);
  }

  public void setTitle(CharSequence title) {
    TextView v = null;
    v.setText(title);
  }

  public void setIconDrawable(Drawable icon) {
    // Wrapping allows tinting any drawable; a null tint list removes any tint.
    DrawableCompat.wrap(icon).setTintList(null);
    throw null;
  }

  public void setActivated(boolean show, boolean animate) {
    // Read before super.setActivated so the change test compares old against new state.
    boolean oldActivated = isActivated();
    super.setActivated(show);

    if (oldActivated == show) {
      return;
    }
    if (animate) {
      List<Animator> anims = new ArrayList<>();
      TextView v = null;
      if (show) {
        // Activating tweens textSize from 14 to 16 and deactivating from 16 to 14, both within the
        // 150 ms set.
        anims.add(ObjectAnimator.ofFloat(v, "textSize", 14, 16));
      } else {
        anims.add(ObjectAnimator.ofFloat(v, "textSize", 16, 14));
      }
      AnimatorSet set = new AnimatorSet();
      set.playTogether(anims);
      set.setDuration(150);
      set.start();
    } else if (show) {
      throw null;
    } else {
      throw null;
    }
  }

  protected BottomNavigationItemView() {
    super(null);
  }
}
