/*
 * A single check of whether a given Locale is supported.
 */
package com.tornelix.pigment.api;

import java.util.Locale;

public interface SupportedLocalePolicy {
    boolean isSupportedLocale(Locale locale);
}
