/*
 * Layout element kinds. LayoutTypeAdapter maps each one to a lowercase JSON string.
 */
package com.tornelix.pigment.api.models.layouts;

public enum LayoutType {
    DAILIES,
    BANNER,
    BOOKS,
    PAGES,
    RECENT_BOOKS,
    GENERAL_HTML,
    CAROUSEL,
    COLLECTION
}
