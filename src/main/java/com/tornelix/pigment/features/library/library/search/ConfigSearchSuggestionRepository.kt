/*
 * Builds search suggestions by splitting one config string on commas, with no trimming of entries.
 */
package com.tornelix.pigment.features.library.library.search

import com.tornelix.pigment.config.Config

class ConfigSearchSuggestionRepository(val config: Config) : SearchSuggestionRepository {
    override fun getSuggestions(): List<String> {
        return config.getString("and_search_suggestions").split(",")
    }
}
