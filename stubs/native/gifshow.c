/*
 * Stand-in for the native GIF encoder "gifshow" behind com.melterel.gifshow.SmileEncoder (outside code
 * that can't be had here): a small GIF89a writer. createEncoder(path, width, height) opens the file and
 * writes the header; updateFrame(handle, delay, argb) appends one frame with its own colour table (exact
 * for 256 colours or fewer, else a fixed 3-3-2 quantisation) and LZW data; freeEncoder writes the trailer.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_ENCODERS 16

typedef struct {
    FILE *file;
    int width;
    int height;
} Encoder;

static Encoder encoders[MAX_ENCODERS];

typedef struct {
    FILE *file;
    unsigned char block[255];
    int blockLength;
    unsigned long bits;
    int bitCount;
} BitWriter;

static void put16(FILE *f, int v) {
    fputc(v & 0xff, f);
    fputc((v >> 8) & 0xff, f);
}

static void writeByte(BitWriter *w, int b) {
    w->block[w->blockLength++] = (unsigned char) b;
    if (w->blockLength == 255) {
        fputc(255, w->file);
        fwrite(w->block, 1, 255, w->file);
        w->blockLength = 0;
    }
}

static void writeCode(BitWriter *w, int code, int size) {
    w->bits |= (unsigned long) code << w->bitCount;
    w->bitCount += size;
    while (w->bitCount >= 8) {
        writeByte(w, (int) (w->bits & 0xff));
        w->bits >>= 8;
        w->bitCount -= 8;
    }
}

/* LZW with a minimum code size of 8: clear 256, end 257, codes up to 12 bits. */
static void writeLzw(FILE *file, const unsigned char *indices, int count) {
    unsigned short *child = calloc(4096 * 256, sizeof(unsigned short));
    BitWriter w = { file, { 0 }, 0, 0, 0 };
    int size = 9, next = 258, prefix = indices[0], i;
    fputc(8, file);
    writeCode(&w, 256, size);
    for (i = 1; i < count; i++) {
        int c = indices[i];
        int found = child[prefix * 256 + c];
        if (found) {
            prefix = found;
            continue;
        }
        writeCode(&w, prefix, size);
        if (next < 4096) {
            child[prefix * 256 + c] = (unsigned short) next;
            if (next == (1 << size) && size < 12) {
                size++;
            }
            next++;
        } else {
            writeCode(&w, 256, size);
            memset(child, 0, 4096 * 256 * sizeof(unsigned short));
            size = 9;
            next = 258;
        }
        prefix = c;
    }
    writeCode(&w, prefix, size);
    writeCode(&w, 257, size);
    if (w.bitCount > 0) {
        writeByte(&w, (int) (w.bits & 0xff));
    }
    if (w.blockLength > 0) {
        fputc(w.blockLength, file);
        fwrite(w.block, 1, w.blockLength, file);
    }
    fputc(0, file);
    free(child);
}

/* Fills palette (256 RGB entries) and indices; exact when the frame has 256 colours or fewer. */
static void makePalette(const jint *pixels, int count, unsigned char *palette, unsigned char *indices) {
    enum { SLOTS = 1024 };
    unsigned int keys[SLOTS];
    int values[SLOTS], used = 0, i;
    memset(keys, 0xff, sizeof(keys));
    memset(palette, 0, 768);
    for (i = 0; i < count && used <= 256; i++) {
        unsigned int rgb = (unsigned int) pixels[i] & 0xffffff;
        unsigned int slot = (rgb * 2654435761u) % SLOTS;
        while (keys[slot] != 0xffffffffu && keys[slot] != rgb) {
            slot = (slot + 1) % SLOTS;
        }
        if (keys[slot] != rgb) {
            keys[slot] = rgb;
            values[slot] = used;
            if (used < 256) {
                palette[used * 3] = (unsigned char) (rgb >> 16);
                palette[used * 3 + 1] = (unsigned char) (rgb >> 8);
                palette[used * 3 + 2] = (unsigned char) rgb;
            }
            used++;
        }
        indices[i] = (unsigned char) values[slot];
    }
    if (used <= 256) {
        return;
    }
    for (i = 0; i < 256; i++) {
        palette[i * 3] = (unsigned char) (((i >> 5) << 5) + 16);
        palette[i * 3 + 1] = (unsigned char) ((((i >> 2) & 7) << 5) + 16);
        palette[i * 3 + 2] = (unsigned char) (((i & 3) << 6) + 32);
    }
    for (i = 0; i < count; i++) {
        unsigned int rgb = (unsigned int) pixels[i];
        indices[i] = (unsigned char) ((((rgb >> 21) & 7) << 5) | (((rgb >> 13) & 7) << 2) | ((rgb >> 6) & 3));
    }
}

JNIEXPORT jint JNICALL Java_com_melterel_gifshow_SmileEncoder_createEncoder(JNIEnv *env, jclass cls,
        jstring path, jint width, jint height) {
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *file = fopen(name, "wb");
    int handle;
    (*env)->ReleaseStringUTFChars(env, path, name);
    if (file == NULL) {
        return -1;
    }
    for (handle = 0; handle < MAX_ENCODERS && encoders[handle].file != NULL; handle++) {
    }
    if (handle == MAX_ENCODERS) {
        fclose(file);
        return -1;
    }
    encoders[handle].file = file;
    encoders[handle].width = width;
    encoders[handle].height = height;
    fwrite("GIF89a", 1, 6, file);
    put16(file, width);
    put16(file, height);
    fputc(0x70, file); /* no global colour table, 8 bits of colour resolution */
    fputc(0, file);
    fputc(0, file);
    fwrite("\x21\xff\x0bNETSCAPE2.0\x03\x01\x00\x00\x00", 1, 19, file); /* loop forever */
    return handle;
}

JNIEXPORT void JNICALL Java_com_melterel_gifshow_SmileEncoder_updateFrame(JNIEnv *env, jclass cls,
        jint handle, jint delay, jintArray data) {
    Encoder *e;
    int count;
    jint *pixels;
    unsigned char palette[768], *indices;
    if (handle < 0 || handle >= MAX_ENCODERS || encoders[handle].file == NULL) {
        return;
    }
    e = &encoders[handle];
    count = e->width * e->height;
    if ((*env)->GetArrayLength(env, data) < count || count <= 0) {
        return;
    }
    pixels = (*env)->GetIntArrayElements(env, data, NULL);
    indices = malloc(count);
    makePalette(pixels, count, palette, indices);
    (*env)->ReleaseIntArrayElements(env, data, pixels, JNI_ABORT);
    fwrite("\x21\xf9\x04\x04", 1, 4, e->file); /* graphic control: leave the frame in place */
    put16(e->file, delay);
    fputc(0, e->file);
    fputc(0, e->file);
    fputc(0x2c, e->file);
    put16(e->file, 0);
    put16(e->file, 0);
    put16(e->file, e->width);
    put16(e->file, e->height);
    fputc(0x87, e->file); /* local colour table of 256 entries */
    fwrite(palette, 1, 768, e->file);
    writeLzw(e->file, indices, count);
    free(indices);
}

JNIEXPORT void JNICALL Java_com_melterel_gifshow_SmileEncoder_freeEncoder(JNIEnv *env, jclass cls, jint handle) {
    if (handle < 0 || handle >= MAX_ENCODERS || encoders[handle].file == NULL) {
        return;
    }
    fputc(0x3b, encoders[handle].file);
    fclose(encoders[handle].file);
    encoders[handle].file = NULL;
}
