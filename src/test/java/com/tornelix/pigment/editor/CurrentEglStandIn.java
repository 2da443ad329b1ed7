package com.tornelix.pigment.editor;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEGL14;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Part of the GL boundary stand-in: the EGL display current on the GL thread. Robolectric's EGL14
 * answers a current context but no display; this answers the display that its eglGetDisplay gives.
 */
@Implements(EGL14.class)
public class CurrentEglStandIn extends ShadowEGL14 {
  @Implementation
  protected static EGLDisplay eglGetCurrentDisplay() {
    return ReflectionHelpers.callConstructor(EGLDisplay.class, ClassParameter.from(long.class, 43L));
  }
}
