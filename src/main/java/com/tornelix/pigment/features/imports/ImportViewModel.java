/*
 * Holds two observable values, a source image Uri and a cropped Bitmap. Both start with no value
 * until something posts or sets them.
 */
package com.tornelix.pigment.features.imports;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ImportViewModel extends ViewModel {

	public final MutableLiveData<Uri> imageUri = new MutableLiveData<>();
	public final MutableLiveData<Bitmap> cropped = new MutableLiveData<>();
}
