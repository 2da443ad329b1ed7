/*
 * libgraphics: the native side of com.tornelix.pigment.masker.BitmapMaskTexture.
 *
 * The mask is built from the page's bitmap. A pixel is a line when it looks dark on a white page
 * (its luminance, composited over white, is below half); every other pixel belongs to the region
 * that the lines around it bound (4-connected, so a line joined only at corners still closes).
 * native_mask adds the region around a point to the selection, as SvgMaskTexture adds the shape
 * under a tap; regions accumulate until native_reset or native_clear empties the selection.
 * The alpha buffer is what native_upload hands to GL: 0xff where colour may go. native_reset
 * starts a new selection with nothing open; native_clear leaves everything open (a cleared mask
 * hides nothing, as SvgMaskTexture's white clear and VoidMaskTexture do).
 *
 * The bitmap is read and GL is called through their Java methods (Bitmap.getPixels,
 * GLES20.glTexSubImage2D), so the same code runs on a device and on a JVM where those classes
 * are stood in for.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define GL_TEXTURE_2D 0x0DE1
#define GL_UNPACK_ALIGNMENT 0x0CF5
#define GL_ALPHA 0x1906
#define GL_UNSIGNED_BYTE 0x1401

enum { FREE = 0, LINE = 1, SELECTED = 2 };

typedef struct {
  int width;
  int height;
  uint8_t *state;  /* FREE, LINE or SELECTED per pixel, row by row */
  uint8_t *alpha;  /* the texture's contents */
  int *stack;      /* pixel indices still to visit while filling */
  /* the selection's bounds, right and bottom exclusive; empty when right <= left */
  int left, top, right, bottom;
} Mask;

static void empty_selection(Mask *m, uint8_t alpha) {
  int n = m->width * m->height;
  for (int i = 0; i < n; i++) {
    if (m->state[i] == SELECTED) m->state[i] = FREE;
  }
  memset(m->alpha, alpha, (size_t) n);
  m->left = m->top = m->right = m->bottom = 0;
}

static int in_mask(Mask *m, int x, int y) {
  return x >= 0 && x < m->width && y >= 0 && y < m->height && m->state[y * m->width + x] == SELECTED;
}

JNIEXPORT jlong JNICALL
Java_com_tornelix_pigment_masker_BitmapMaskTexture_native_1init(JNIEnv *env, jobject thiz, jobject bitmap) {
  jclass bitmapClass = (*env)->GetObjectClass(env, bitmap);
  jmethodID getWidth = (*env)->GetMethodID(env, bitmapClass, "getWidth", "()I");
  jmethodID getHeight = (*env)->GetMethodID(env, bitmapClass, "getHeight", "()I");
  jmethodID getPixels = (*env)->GetMethodID(env, bitmapClass, "getPixels", "([IIIIIII)V");
  int width = (*env)->CallIntMethod(env, bitmap, getWidth);
  int height = (*env)->CallIntMethod(env, bitmap, getHeight);

  Mask *m = calloc(1, sizeof(Mask));
  m->width = width;
  m->height = height;
  m->state = calloc((size_t) width * height, 1);
  m->alpha = malloc((size_t) width * height);
  m->stack = malloc(sizeof(int) * (size_t) width * height);

  /* One row at a time, as unpremultiplied ARGB. */
  jintArray row = (*env)->NewIntArray(env, width);
  jint *argb = malloc(sizeof(jint) * (size_t) width);
  for (int y = 0; y < height; y++) {
    (*env)->CallVoidMethod(env, bitmap, getPixels, row, 0, width, 0, y, width, 1);
    if ((*env)->ExceptionCheck(env)) break;
    (*env)->GetIntArrayRegion(env, row, 0, width, argb);
    for (int x = 0; x < width; x++) {
      uint32_t c = (uint32_t) argb[x];
      int a = c >> 24, r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
      int darkness = (255 - (r * 30 + g * 59 + b * 11) / 100) * a / 255;
      m->state[y * width + x] = darkness > 127 ? LINE : FREE;
    }
  }
  free(argb);
  (*env)->DeleteLocalRef(env, row);
  empty_selection(m, 0xff);
  return (jlong) (intptr_t) m;
}

JNIEXPORT void JNICALL
Java_com_tornelix_pigment_masker_BitmapMaskTexture_native_1reset(JNIEnv *env, jobject thiz, jlong ptr) {
  empty_selection((Mask *) (intptr_t) ptr, 0);
}

JNIEXPORT void JNICALL
Java_com_tornelix_pigment_masker_BitmapMaskTexture_native_1clear(JNIEnv *env, jobject thiz, jlong ptr) {
  empty_selection((Mask *) (intptr_t) ptr, 0xff);
}

/* Adds the free region around (x, y) to the selection; gives how many pixels it changed. */
JNIEXPORT jlong JNICALL
Java_com_tornelix_pigment_masker_BitmapMaskTexture_native_1mask(JNIEnv *env, jobject thiz, jlong ptr, jint x, jint y) {
  Mask *m = (Mask *) (intptr_t) ptr;
  int w = m->width, h = m->height;
  if (x < 0 || x >= w || y < 0 || y >= h || m->state[y * w + x] != FREE) return 0;

  int left = x, top = y, right = x + 1, bottom = y + 1;
  jlong changed = 0;
  int size = 0;
  m->stack[size++] = y * w + x;
  m->state[y * w + x] = SELECTED;
  while (size > 0) {
    int i = m->stack[--size];
    int px = i % w, py = i / w;
    m->alpha[i] = 0xff;
    changed++;
    if (px < left) left = px;
    if (px >= right) right = px + 1;
    if (py < top) top = py;
    if (py >= bottom) bottom = py + 1;
    /* Each pixel is marked when pushed, so it is pushed at most once and the stack can't overflow. */
    if (px > 0 && m->state[i - 1] == FREE) { m->state[i - 1] = SELECTED; m->stack[size++] = i - 1; }
    if (px < w - 1 && m->state[i + 1] == FREE) { m->state[i + 1] = SELECTED; m->stack[size++] = i + 1; }
    if (py > 0 && m->state[i - w] == FREE) { m->state[i - w] = SELECTED; m->stack[size++] = i - w; }
    if (py < h - 1 && m->state[i + w] == FREE) { m->state[i + w] = SELECTED; m->stack[size++] = i + w; }
  }

  if (m->right <= m->left) {
    m->left = left; m->top = top; m->right = right; m->bottom = bottom;
  } else {
    if (left < m->left) m->left = left;
    if (top < m->top) m->top = top;
    if (right > m->right) m->right = right;
    if (bottom > m->bottom) m->bottom = bottom;
  }
  return changed;
}

/* Uploads the whole mask into the GL_ALPHA texture bound to GL_TEXTURE_2D. */
JNIEXPORT void JNICALL
Java_com_tornelix_pigment_masker_BitmapMaskTexture_native_1upload(JNIEnv *env, jobject thiz, jlong ptr) {
  Mask *m = (Mask *) (intptr_t) ptr;
  jclass gles = (*env)->FindClass(env, "android/opengl/GLES20");
  jmethodID pixelStore = (*env)->GetStaticMethodID(env, gles, "glPixelStorei", "(II)V");
  jmethodID texSubImage = (*env)->GetStaticMethodID(env, gles, "glTexSubImage2D", "(IIIIIIIILjava/nio/Buffer;)V");
  jobject pixels = (*env)->NewDirectByteBuffer(env, m->alpha, (jlong) m->width * m->height);
  /* Rows of one byte per pixel are not 4-byte aligned unless the width is. */
  (*env)->CallStaticVoidMethod(env, gles, pixelStore, GL_UNPACK_ALIGNMENT, 1);
  (*env)->CallStaticVoidMethod(env, gles, texSubImage, GL_TEXTURE_2D, 0, 0, 0, m->width, m->height,
      GL_ALPHA, GL_UNSIGNED_BYTE, pixels);
  (*env)->CallStaticVoidMethod(env, gles, pixelStore, GL_UNPACK_ALIGNMENT, 4);
  (*env)->DeleteLocalRef(env, pixels);
  (*env)->DeleteLocalRef(env, gles);
}

/* Sets rect to the selection's bounds in pixels, or to an empty rect when nothing is selected. */
JNIEXPORT void JNICALL
Java_com_tornelix_pigment_masker_BitmapMaskTexture_native_1getMaskRect(JNIEnv *env, jobject thiz, jlong ptr, jobject rect) {
  Mask *m = (Mask *) (intptr_t) ptr;
  if (rect == NULL) return;
  jclass rectClass = (*env)->GetObjectClass(env, rect);
  jmethodID set = (*env)->GetMethodID(env, rectClass, "set", "(IIII)V");
  (*env)->CallVoidMethod(env, rect, set, m->left, m->top, m->right, m->bottom);
}

JNIEXPORT jboolean JNICALL
Java_com_tornelix_pigment_masker_BitmapMaskTexture_native_1isInMask(JNIEnv *env, jobject thiz, jlong ptr, jint x, jint y) {
  return in_mask((Mask *) (intptr_t) ptr, x, y) ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL
Java_com_tornelix_pigment_masker_BitmapMaskTexture_finalizer(JNIEnv *env, jobject thiz, jlong ptr) {
  Mask *m = (Mask *) (intptr_t) ptr;
  if (m == NULL) return;
  free(m->state);
  free(m->alpha);
  free(m->stack);
  free(m);
}
