/*
 * Exposes a TabLayout so callers can reach the holder's tabs.
 */
package com.tornelix.pigment.features.home;

import android.support.design.widget.TabLayout;

public interface TabProvider {
    TabLayout getTabs();
}
