package com.tornelix.pigment.features.imports.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

/**
 * Decodes the image at a uri off the main thread, subsampled by a power of two so that it is
 * still at least mTargetWidth x mTargetHeight, and hands the result to the callback.
 */
public class LoadBitmapTask extends AsyncTask<Void, Void, Bitmap> {

	public interface OnBitmapLoadedCallback {
		void onBitmapLoaded(LoadBitmapTask loadBitmapTask);
	}

	private final Context mContext;
	private final Uri mUri;
	public final int mTargetWidth;
	public final int mTargetHeight;
	private final OnBitmapLoadedCallback mCallback;

	/**
	 * Null until the task has finished, and also when the uri could not be decoded.
	 */
	public Bitmap mBitmap;

	public LoadBitmapTask(Context context, Uri uri, int targetWidth, int targetHeight, OnBitmapLoadedCallback callback) {
		mContext = context.getApplicationContext();
		mUri = uri;
		mTargetWidth = targetWidth;
		mTargetHeight = targetHeight;
		mCallback = callback;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			try (InputStream in = mContext.getContentResolver().openInputStream(mUri)) {
				BitmapFactory.decodeStream(in, null, options);
			}
			if (options.outWidth <= 0 || options.outHeight <= 0 || isCancelled()) {
				return null;
			}

			int sampleSize = 1;
			while (options.outWidth / (sampleSize * 2) >= mTargetWidth
					&& options.outHeight / (sampleSize * 2) >= mTargetHeight) {
				sampleSize *= 2;
			}

			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			try (InputStream in = mContext.getContentResolver().openInputStream(mUri)) {
				return BitmapFactory.decodeStream(in, null, options);
			}
		} catch (IOException | SecurityException e) {
			Timber.e(e, "Failed to load bitmap from %s", mUri);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		mBitmap = bitmap;
		mCallback.onBitmapLoaded(this);
	}
}
