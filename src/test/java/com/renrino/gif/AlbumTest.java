/*
 * Walks the saved-work album: GifAlbumActivity lists the gifs in GifState.gifDir, a tapped cell
 * opens ViewWorkActivity with its path, and that screen's edit and delete buttons are exercised.
 * The album's controller is kept so that pausing and resuming it after the delete shows the
 * refreshed list.
 */
package com.renrino.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;

import com.renrino.data.GifState;
import com.renrino.data.UploadServiceTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    /**
     * Opens the delete confirmation, presses the given button on the latest dialog and idles the
     * main looper so the work the click posts has run before the caller checks the file.
     */
    private static void answer(ViewWorkActivity work, int button) {
        work.findViewById(R.id.delete_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theAlbumOpensAWorkThatCanBeEditedAndDeleted() throws Exception {
        // The directory is emptied first so only the three copies below exist.
        File dir = new File(GifState.gifDir);
        dir.mkdirs();
        for (File old : dir.listFiles()) {
            old.delete();
        }
        for (String name : new String[] {"a.gif", "b.gif", "notes.txt"}) {
            Files.copy(UploadServiceTest.gif().toPath(), new File(dir, name).toPath());
        }
        ActivityController<GifAlbumActivity> controller = Robolectric.buildActivity(GifAlbumActivity.class).setup();
        GifAlbumActivity album = controller.get();
        GridView grid = (GridView) album.findViewById(R.id.album_grid_view);
        // notes.txt is left out: only the two gif files are listed.
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(album).getNextStartedActivity();
        String path = open.getStringExtra("gif_path");
        assertEquals(album.albumAdapter.getItem(1), path);

        ViewWorkActivity work = Robolectric.buildActivity(ViewWorkActivity.class, open).setup().get();
        // Opening the work loads the gif's three frames into GifState.
        assertEquals(3, GifState.frames.size());
        work.findViewById(R.id.edit_button).performClick();
        assertEquals(SelectFrameActivity.class.getName(), shadowOf(work).getNextStartedActivity().getComponent().getClassName());

        // Cancelling keeps the file; confirming deletes it and finishes the screen.
        answer(work, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(path).exists());
        answer(work, DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(path).exists());
        assertTrue(work.isFinishing());
        controller.pause().resume();
        assertEquals(1, grid.getAdapter().getCount());
    }
}
