/*
 * Stand-in for the HeyTap launcher's native library libNativeBitmapUtil, which can't be had; the build
 * (pom.xml) compiles it with gcc into target/native/libNativeBitmapUtil.so for the test JVM.
 * It backs com.heytap.wearable.launcher.base.utils.NativeBitmapUtil. Both calls take an ARGB_8888 bitmap's
 * bytes as Bitmap.copyPixelsToBuffer gives them on this host, Robolectric's native graphics: B, G, R, A
 * per pixel (Skia's N32 on a little-endian desktop; a device gives R, G, B, A). Each returns 2 bytes per
 * pixel, little-endian (low byte first), packed by plain truncation (no dithering):
 *   nativeRGB565:   rrrrrggg gggbbbbb
 *   nativeARGB4444: aaaarrrr ggggbbbb
 */
#include <jni.h>

typedef unsigned short (*pack_fn)(const unsigned char *p);

static unsigned short pack_rgb565(const unsigned char *p) {
    return (unsigned short) (((p[2] >> 3) << 11) | ((p[1] >> 2) << 5) | (p[0] >> 3));
}

static unsigned short pack_argb4444(const unsigned char *p) {
    return (unsigned short) (((p[3] >> 4) << 12) | ((p[2] >> 4) << 8) | ((p[1] >> 4) << 4) | (p[0] >> 4));
}

static jbyteArray pack(JNIEnv *env, jbyteArray pixels, jint width, jint height, pack_fn fn) {
    jsize count = width * height;
    jbyteArray out = (*env)->NewByteArray(env, count * 2);
    jbyte *in = (*env)->GetByteArrayElements(env, pixels, NULL);
    jbyte *dst = (*env)->GetByteArrayElements(env, out, NULL);
    for (jsize i = 0; i < count; i++) {
        unsigned short v = fn((const unsigned char *) in + i * 4);
        dst[i * 2] = (jbyte) (v & 0xff);
        dst[i * 2 + 1] = (jbyte) (v >> 8);
    }
    (*env)->ReleaseByteArrayElements(env, out, dst, 0);
    (*env)->ReleaseByteArrayElements(env, pixels, in, JNI_ABORT);
    return out;
}

JNIEXPORT jbyteArray JNICALL Java_com_heytap_wearable_launcher_base_utils_NativeBitmapUtil_nativeRGB565(
        JNIEnv *env, jclass clazz, jbyteArray pixels, jint width, jint height) {
    return pack(env, pixels, width, height, pack_rgb565);
}

JNIEXPORT jbyteArray JNICALL Java_com_heytap_wearable_launcher_base_utils_NativeBitmapUtil_nativeARGB4444(
        JNIEnv *env, jclass clazz, jbyteArray pixels, jint width, jint height) {
    return pack(env, pixels, width, height, pack_argb4444);
}
