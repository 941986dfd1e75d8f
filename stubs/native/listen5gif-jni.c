/*
 * Stand-in for the native library "listen5gif-jni" behind listen5.tech.gif.Util (outside code that can't
 * be had here): decodeYUV420SP turns an NV21 camera frame (Y plane, then interleaved V/U at half
 * resolution) into opaque ARGB pixels, with the BT.601 video-range coefficients.
 */
#include <jni.h>

static int clamp(int v) {
    return v < 0 ? 0 : (v > 255 ? 255 : v);
}

JNIEXPORT void JNICALL Java_listen5_tech_gif_Util_decodeYUV420SP(JNIEnv *env, jclass cls,
        jintArray rgbBuf, jbyteArray yuv420sp, jint width, jint height) {
    jint *rgb = (*env)->GetIntArrayElements(env, rgbBuf, NULL);
    jbyte *yuv = (*env)->GetByteArrayElements(env, yuv420sp, NULL);
    int frameSize = width * height, row, col;
    for (row = 0; row < height; row++) {
        const unsigned char *vu = (const unsigned char *) yuv + frameSize + (row >> 1) * width;
        for (col = 0; col < width; col++) {
            int y = ((unsigned char) yuv[row * width + col]) - 16;
            int v = vu[col & ~1] - 128;
            int u = vu[(col & ~1) + 1] - 128;
            int c = 1192 * (y < 0 ? 0 : y);
            int r = clamp((c + 1634 * v + 512) >> 10);
            int g = clamp((c - 833 * v - 400 * u + 512) >> 10);
            int b = clamp((c + 2066 * u + 512) >> 10);
            rgb[row * width + col] = (jint) (0xff000000u | (r << 16) | (g << 8) | b);
        }
    }
    (*env)->ReleaseByteArrayElements(env, yuv420sp, yuv, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, rgbBuf, rgb, 0);
}
