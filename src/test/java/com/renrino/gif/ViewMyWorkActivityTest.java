/*
 * Checks that ViewMyWorkActivity's delete button asks first: answering no keeps the file and the
 * activity, answering yes deletes the file, sets GifState.paused and finishes.
 */
package com.renrino.gif;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.renrino.data.GifState;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewMyWorkActivityTest {

    @Test
    public void deleteRemovesTheWorkOnlyAfterYes() throws Exception {
        File gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mine.gif");
        // The file is left empty; the test only checks whether it exists.
        gif.createNewFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewMyWorkActivity.class)
                .putExtra("gif_path", gif.getPath()).putExtra("fromNotify", true);
        ViewMyWorkActivity activity = Robolectric.buildActivity(ViewMyWorkActivity.class, intent).setup().get();
        // Set to false after setup so that finding it true later shows the confirmed delete set
        // it.
        GifState.paused = false;

        activity.findViewById(R.id.delete_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs any work the dialog button posted before the assertions.
        ShadowLooper.idleMainLooper();
        assertTrue(gif.exists());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.delete_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(gif.exists());
        assertTrue(GifState.paused);
        assertTrue(activity.isFinishing());
    }
}
