/*
 * Opens an input stream over the content a given Uri names.
 */
package com.tornelix.pigment.core.system;

import android.net.Uri;

import java.io.InputStream;

public interface UriLoader {
    InputStream load(Uri uri);
}
