/*
 * Opens an InputStream for a Uri, signalling a missing target with FileNotFoundException.
 */
package com.tornelix.pigment.data;

import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

public interface UriLoader {
  InputStream load(Uri uri) throws FileNotFoundException;
}
