/*
 * Runs a search for the query and publishes the results wrapped in Resource.
 */
package com.tornelix.pigment.backend.repository;

import androidx.lifecycle.LiveData;

import com.tornelix.pigment.backend.model.Resource;
import com.tornelix.pigment.backend.model.SearchResults;

public interface SearchRepository {
    LiveData<Resource<SearchResults>> search(String query);
}
