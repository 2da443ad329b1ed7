/*
 * Moshi adapter that converts LayoutType values to and from lowercase JSON strings. fromJson reads
 * one string and maps it through a fixed switch. toJson writes the matching string, so each of the
 * eight constants round-trips unchanged.
 */
package com.tornelix.pigment.api.layouts;

import com.tornelix.pigment.api.models.layouts.LayoutType;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class LayoutTypeAdapter extends JsonAdapter<LayoutType> {

    @Override
    public LayoutType fromJson(JsonReader reader) throws IOException {
        // A null reader yields null and consumes nothing.
        final String type = reader != null ? reader.nextString() : null;
        if (type == null) {
            return null;
        }
        switch (type) {
            case "dailies": {
                return LayoutType.DAILIES;
            }
            case "recent_books": {
                return LayoutType.RECENT_BOOKS;
            }
            case "carousel": {
                return LayoutType.CAROUSEL;
            }
            case "collection": {
                return LayoutType.COLLECTION;
            }
            case "banner": {
                return LayoutType.BANNER;
            }
            case "general_html": {
                return LayoutType.GENERAL_HTML;
            }
            case "books": {
                return LayoutType.BOOKS;
            }
            case "pages": {
                return LayoutType.PAGES;
            }
            // Unknown strings such as "grid" give null rather than an error, so callers must
            // handle a missing type.
            default: return null;
        }
    }

    @Override
    public void toJson(JsonWriter writer, LayoutType layoutType) throws IOException {
        // A null type writes a JSON null.
        if (layoutType == null) {
            // With a null writer nothing is written, here and in every branch below.
            if (writer != null)
                writer.nullValue();
            return;
        }
        // No default branch is needed because every LayoutType constant has a case. Each string
        // matches its fromJson case, e.g. BANNER writes "banner", which reads back as BANNER.
        switch (layoutType) {
            case DAILIES: {
                if (writer != null)
                    writer.value("dailies");
                break;
            }
            case RECENT_BOOKS: {
                if (writer != null)
                    writer.value("recent_books");
                break;
            }
            case CAROUSEL: {
                if (writer != null)
                    writer.value("carousel");
                break;
            }
            case COLLECTION: {
                if (writer != null)
                    writer.value("collection");
                break;
            }
            case BANNER: {
                if (writer != null)
                    writer.value("banner");
                break;
            }
            case GENERAL_HTML: {
                if (writer != null)
                    writer.value("general_html");
                break;
            }
            case BOOKS: {
                if (writer != null)
                    writer.value("books");
                break;
            }
            case PAGES: {
                if (writer != null)
                    writer.value("pages");
                break;
            }
        }
    }
}
