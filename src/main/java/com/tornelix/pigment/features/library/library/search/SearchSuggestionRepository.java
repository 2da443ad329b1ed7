/*
 * Supplies suggestion strings as a List, with no parameter to filter them.
 */
package com.tornelix.pigment.features.library.library.search;

import java.util.List;

public interface SearchSuggestionRepository {
    List<String> getSuggestions();
}
