/*
 * Contract that returns a Glide request builder for a PigmentProject's thumbnail image.
 */
package com.tornelix.pigment.loader;

import com.bumptech.glide.GenericRequestBuilder;
import com.tornelix.pigment.data.project.PigmentProject;

public interface ProjectImageLoader {
    GenericRequestBuilder<?, ?, ?, ?> loadThumbnail(PigmentProject project);
}
