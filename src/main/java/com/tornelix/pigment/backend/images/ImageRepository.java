/*
 * Downloads an image by URL and exposes the resulting File wrapped in a Resource.
 */
package com.tornelix.pigment.backend.images;

import androidx.lifecycle.LiveData;

import com.tornelix.pigment.backend.model.Resource;

import java.io.File;

public interface ImageRepository {

    LiveData<Resource<File>> downloadImage(String url);
}
