/*
 * Streams a layout's element list, wrapped in Resource, as a Kotlin Flow for the given layout type
 * and refresh flag.
 */
package com.tornelix.pigment.backend.layouts;

import com.tornelix.pigment.api.models.layouts.LayoutElement;
import com.tornelix.pigment.backend.model.Resource;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

public interface LayoutRepository {
    Flow<Resource<List<LayoutElement>>> loadLayout(String layoutType, boolean refresh);
}
