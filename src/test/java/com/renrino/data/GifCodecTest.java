/*
 * Round-trips frames through the GIF encoder and decoder, decodes an NV21 preview buffer and loads
 * an AJP zip archive. The save helper fills the static GifState lists, calls GifSaveTask.compute
 * directly and reloads the written file with GifState.loadGif, so every later assertion reads
 * decoded frames, not the ones put in. GifState is static and shared by every test, so the helper
 * clears it before filling it.
 */
package com.renrino.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import listen5.tech.gif.Util;
import listen5.tech.gif.ZipFrames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GifCodecTest {

    /**
     * Returns frame count, selection count and delay as read back after the reload; both lists are
     * filled in step so each frame has its own selection flag.
     */
    private static int[] save(int width, int height, int delay, int[]... frames) {
        GifState.frames.clear();
        GifState.frameSelected.clear();
        for (int[] pixels : frames) {
            GifState.frames.add(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
            GifState.frameSelected.add(true);
        }
        GifState.delay = delay;
        GifState.reversed = false;
        GifState.currentFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "t.gif").getPath();
        assertTrue(new GifSaveTask(RuntimeEnvironment.getApplication(), null).compute());
        // Replaces the lists and the delay with what the decoder reads from t.gif.
        GifState.loadGif(GifState.currentFile);
        return new int[] {GifState.frames.size(), GifState.frameSelected.size(), GifState.delay};
    }

    private static int[] pixels(int index) {
        Bitmap frame = (Bitmap) GifState.frames.get(index);
        int[] out = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(out, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        return out;
    }

    @Test
    public void framesSavedThroughTheEncoderComeBackThroughTheDecoder() {
        // Each frame has at most 48 colours, few enough that the pixels are expected back exactly.
        int[][] frames = new int[3][8 * 6];
        for (int k = 0; k < 3; k++) {
            for (int i = 0; i < frames[k].length; i++) {
                // The alpha OR hides any red overflow: for k = 2, i = 47 red is 395, whose ninth
                // bit falls in the already-set alpha, leaving 0x8b; with blue (47 % 3) * 100 = 200
                // the pixel is 0xff8b00c8.
                frames[k][i] = 0xff000000 | (i * 5 + k * 80) << 16 | (k == 1 ? 0xff00 : 0) | (i % 3) * 100;
            }
        }
        int[] counts = save(8, 6, 200, frames);
        assertEquals(3, counts[0]);
        assertEquals(3, counts[1]);
        assertEquals(200, counts[2]);
        for (int k = 0; k < 3; k++) {
            assertEquals(8, ((Bitmap) GifState.frames.get(k)).getWidth());
            assertEquals(java.util.Arrays.toString(frames[k]), java.util.Arrays.toString(pixels(k)));
        }
        // The platform decoder must also read the written file and report its height.
        Bitmap first = BitmapFactory.decodeFile(GifState.currentFile);
        assertNotNull(first);
        assertEquals(6, first.getHeight());
    }

    @Test
    public void aFrameOfManyColoursComesBackClose() {
        int[] gradient = new int[128 * 128];
        for (int i = 0; i < gradient.length; i++) {
            // There are far more colours than a 256-entry palette holds, so only closeness is
            // checked: pixel 129 has red 2, green 2 and blue 903 & 0xff = 135.
            gradient[i] = 0xff000000 | (i % 128 * 2) << 16 | (i / 128 * 2) << 8 | (i * 7 & 0xff);
        }
        assertEquals(1, save(128, 128, 100, gradient)[0]);
        int[] back = pixels(0);
        for (int i = 0; i < gradient.length; i++) {
            // Shifts 0, 8 and 16 cover blue, green and red, each allowed to differ by 32; alpha is
            // not compared.
            for (int shift = 0; shift < 24; shift += 8) {
                int diff = Math.abs((gradient[i] >> shift & 0xff) - (back[i] >> shift & 0xff));
                assertTrue("pixel " + i + " off by " + diff, diff <= 32);
            }
        }
    }

    @Test
    public void previewFramesDecodeFromNv21() {
        // 4x2: Y plane, then one V,U pair for each 2x2 block: red on the left, blue on the right
        byte[] nv21 = {81, 81, 41, 41, 81, 81, 41, 41, (byte) 240, 90, 110, (byte) 240};
        int[] argb = new int[8];
        Util.decodePreviewFrame(argb, nv21, 4, 2);
        for (int i = 0; i < 8; i++) {
            // Columns 0 and 1 of both rows are red, columns 2 and 3 blue; each channel, alpha
            // included, may be off by 2.
            int expected = i % 4 < 2 ? 0xfffe0000 : 0xff0000ff;
            for (int shift = 0; shift < 32; shift += 8) {
                assertTrue(Integer.toHexString(argb[i]), Math.abs((argb[i] >>> shift & 0xff) - (expected >>> shift & 0xff)) <= 2);
            }
        }
    }

    @Test
    public void anAjpLoadsItsFramesAndDelay() throws Exception {
        File ajp = new File(RuntimeEnvironment.getApplication().getCacheDir(), "t.ajp");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ajp));
        // A meta JSON entry with one delay per frame comes first, then 1.jpg and 2.jpg, each 4x3.
        zip.putNextEntry(new ZipEntry("meta"));
        zip.write("{\"version\":1,\"frames\":[{\"delay\":150},{\"delay\":150}]}".getBytes("UTF-8"));
        for (int k = 1; k <= 2; k++) {
            zip.putNextEntry(new ZipEntry(k + ".jpg"));
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, zip);
        }
        // Closing writes the central directory and drops this test's own descriptor, which the
        // check below would otherwise find.
        zip.close();
        GifState.loadGif(ajp.getPath());
        assertEquals(2, GifState.frames.size());
        assertEquals(3, ((Bitmap) GifState.frames.get(1)).getHeight());
        assertEquals(Boolean.TRUE, GifState.frameSelected.get(1));
        assertEquals(150, GifState.delay);
        assertNotNull(ZipFrames.loadFirstFrame(ajp.getPath()));
        // both loads close the archive again: no descriptor of this process is left on it
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals(ajp.getCanonicalPath(), fd.getCanonicalPath());
        }
    }
}
