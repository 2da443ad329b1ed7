/*
 * Empty GLException subtype, so handlers can match it by type.
 */
package com.ryanharter.android.gl.exceptions;

public class GLOutOfMemoryException extends GLException {
}
