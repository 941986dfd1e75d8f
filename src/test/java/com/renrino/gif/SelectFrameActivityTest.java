/*
 * Exercises SelectFrameActivity under Robolectric by filling the shared GifState with three
 * solid-colour 4x4 frames before the activity is built, then reading the activity's checkboxes,
 * speed bar and label. The save helper presses back, confirms the dialog and pumps the main looper
 * until the activity finishes or shows a toast. A successful save is checked by decoding the
 * written file with GifDecoder and comparing frame count, delay and pixel colours.
 */
package com.renrino.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.renrino.data.GifState;

import java.io.File;

import listen5.tech.gif.GifDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectFrameActivityTest {
    /**
     * Opaque red, green and blue in ARGB, one per frame, so a decoded pixel shows which input
     * frame it came from.
     */
    private static final int[] COLOURS = {0xffff0000, 0xff00ff00, 0xff0000ff};

    private static SelectFrameActivity open(int delay) {
        // GifState is static and outlives each test, so earlier frames and flags are cleared
        // first.
        GifState.frames.clear();
        GifState.delay = delay;
        GifState.reversed = false;
        for (int colour : COLOURS) {
            Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            frame.eraseColor(colour);
            GifState.frames.add(frame);
        }
        // setup() runs the activity through create, start and resume, so GifState must already
        // hold the frames and delay it reads there.
        return Robolectric.buildActivity(SelectFrameActivity.class).setup().get();
    }

    private static Intent save(SelectFrameActivity activity) throws Exception {
        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Up to 250 rounds of 20 ms, about 5 seconds; it stops early on finishing (the save went
        // through) or on any toast (the no-frame case).
        for (int i = 0; i < 250 && !activity.isFinishing() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Gives null when no activity was started, as in the no-frame test, which ignores the
        // result.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void savingWritesTheCheckedFramesReversedAtTheChosenSpeed() throws Exception {
        SelectFrameActivity activity = open(100);
        assertEquals(3, GifState.frameSelected.size());
        // Unchecks the green middle frame, so only red and blue should be written.
        activity.frameCheckBoxes.get(1).setChecked(false);
        activity.reverseBox.setChecked(true);
        ((SeekBar) activity.findViewById(R.id.speed_seek)).setProgress(4);
        assertEquals("Speed: 5 frames per second", activity.frameLabel.getText().toString());

        Intent work = save(activity);
        assertEquals(WorkActivity.class.getName(), work.getComponent().getClassName());
        assertEquals(GifState.currentFile, work.getStringExtra("gif_path"));
        assertTrue(GifState.currentFile.startsWith(GifState.gifDir) && GifState.paused);
        GifDecoder decoder = new GifDecoder();
        decoder.read(GifState.currentFile);
        assertEquals(2, decoder.getFrameCount());
        assertEquals(200, decoder.getDelay());
        // With reverse on, the kept frames red, blue come out as blue first, then red.
        assertEquals(COLOURS[2], decoder.getFrame(0).getPixel(1, 1));
        assertEquals(COLOURS[0], decoder.getFrame(1).getPixel(1, 1));
    }

    @Test
    public void aGifWithoutDelaysStartsAtTheFastestSpeedOfTheBar() {
        SelectFrameActivity activity = open(0);
        // A zero delay puts the bar at its top, progress 19 = 20 frames per second, and
        // GifState.delay becomes 1000 / 20 = 50 ms.
        assertEquals(19, ((SeekBar) activity.findViewById(R.id.speed_seek)).getProgress());
        assertEquals("Speed: 20 frames per second", activity.frameLabel.getText().toString());
        assertEquals(50, GifState.delay);
    }

    @Test
    public void withNoFrameCheckedNothingIsWritten() throws Exception {
        SelectFrameActivity activity = open(100);
        for (int i = 0; i < 3; i++) {
            activity.frameCheckBoxes.get(i).setChecked(false);
        }
        save(activity);
        assertEquals(activity.getString(R.string.no_frame_selected), ShadowToast.getTextOfLatestToast());
        assertTrue(!new File(GifState.currentFile).exists());
    }

    @Test
    public void backAsksAndItsNoFinishesWithoutAFile() {
        SelectFrameActivity activity = open(100);
        String[] before = new File(GifState.gifDir).list();
        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // Comparing the folder listing before and after shows that answering no writes nothing
        // into gifDir.
        assertTrue(java.util.Arrays.equals(before, new File(GifState.gifDir).list()));
    }
}
