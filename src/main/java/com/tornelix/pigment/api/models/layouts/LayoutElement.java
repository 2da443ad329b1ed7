package com.tornelix.pigment.api.models.layouts;

import java.util.List;
import java.util.Map;

/**
 * Visibility rules for a layout entry: tier, country list and version range.
 */
public interface LayoutElement {

    Map<String, String> getRequiredConfig();
    boolean getShowOnPremium();
    boolean getShowOnFree();
    List<String> getShowInCountries();
    String getSinceVersion();
    String getUntilVersion();
}
