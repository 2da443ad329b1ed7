/*
 * Callback receiving the view whose checked state changed and its new value.
 */
package com.tornelix.pigment.features.upsell.premium;

import android.view.View;

public interface OnCheckedChangeListener {

  void onCheckedChanged(View view, boolean isChecked);

}
