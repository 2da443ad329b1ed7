package com.tornelix.pigment.backend.photos;

import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

/**
 * Photos taken with the camera for import.
 */
public interface PhotoRepository {

  /**
   * The uri of each photo taken.
   */
  LiveData<Uri> getPhoto();

  /**
   * Starts the camera from fragment; the photo arrives in getPhoto() once the result comes back.
   */
  void takePhoto(Fragment fragment);
}
