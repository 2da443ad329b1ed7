package com.tornelix.pigment.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNativeSurface;

/**
 * Stand-in for the producer side of a GL external texture, part of the GL boundary: a Surface made
 * from a SurfaceTexture, which the host can't make (its buffers would go into a GL texture). Such a
 * surface here draws into a bitmap of the texture's buffer size; updateTexImage, like every GL call
 * on the host, uploads nothing. Other surfaces keep Robolectric's own behaviour.
 */
@Implements(Surface.class)
public class SurfaceTextureSurfaceStandIn extends ShadowNativeSurface {
  private static final AtomicLong next = new AtomicLong(0x5f000000L);
  private static final Map<Long, SurfaceTexture> textures = new ConcurrentHashMap<>();

  @Implementation
  protected static long nativeCreateFromSurfaceTexture(SurfaceTexture surfaceTexture) {
    long handle = next.incrementAndGet();
    textures.put(handle, surfaceTexture);
    return handle;
  }

  @Implementation
  protected static long nativeLockCanvas(long nativeObject, Canvas canvas, Rect dirty) {
    SurfaceTexture texture = textures.get(nativeObject);
    if (texture == null) return ShadowNativeSurface.nativeLockCanvas(nativeObject, canvas, dirty);
    BufferSize size = Shadow.extract(texture);
    canvas.setBitmap(Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888));
    return nativeObject;
  }

  @Implementation
  protected static void nativeUnlockCanvasAndPost(long nativeObject, Canvas canvas) {
    if (textures.containsKey(nativeObject)) canvas.setBitmap(null);
    else ShadowNativeSurface.nativeUnlockCanvasAndPost(nativeObject, canvas);
  }

  @Implementation
  protected static void nativeRelease(long nativeObject) {
    // A texture's surface is released with its Java object; its handle holds no native reference.
    if (!textures.containsKey(nativeObject)) ShadowNativeSurface.nativeRelease(nativeObject);
  }

  @Implementation
  protected static boolean nativeIsValid(long nativeObject) {
    return textures.containsKey(nativeObject) || ShadowNativeSurface.nativeIsValid(nativeObject);
  }

  /** Keeps the buffer size that a SurfaceTexture is given, for the surface above. */
  @Implements(SurfaceTexture.class)
  public static class BufferSize {
    int width = 1;
    int height = 1;

    @Implementation
    protected void setDefaultBufferSize(int width, int height) {
      this.width = width;
      this.height = height;
    }
  }
}
