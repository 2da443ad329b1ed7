/*
 * Single-method hook that maps an Intent to a possibly different Intent.
 */
package com.tornelix.pigment.navigator;

import android.content.Intent;

public interface IntentWrapper {

  Intent wrapIntent(Intent intent);
}
