/*
 * Contract with a single method that navigates to a URL given as a string.
 */
package com.tornelix.pigment.system;

public interface NavigationHelper {
    void navigateToUrl(String url);
}
