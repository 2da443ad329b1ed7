/*
 * Extends Checkable with a setter for an OnCheckedChangeListener callback.
 */
package com.tornelix.pigment.features.upsell.premium;

import android.widget.Checkable;

public interface CustomCheckable extends Checkable {

  void setCheckChangeListener(OnCheckedChangeListener listener);

}
