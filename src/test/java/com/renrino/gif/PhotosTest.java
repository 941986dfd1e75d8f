/*
 * Picks photos from device buckets into GIF frames. A content provider under the media authority
 * serves files made in the cache directory; LocalPhotosActivity lists the buckets,
 * BucketPhotosActivity numbers picks in order, and its next menu item turns the picks into
 * GifState frames before opening SelectFrameActivity. The grid is measured and laid out by hand so
 * its cells exist as children.
 */
package com.renrino.gif;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.renrino.data.GifState;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    // the phone's media provider (TryPhotos): 21 white photos in "Camera" (the third 200x300), one in "Download"
    private static void photos() throws Exception {
        File root = RuntimeEnvironment.getApplication().getCacheDir();
        String dirs = "";
        for (String bucket : new String[] {"Camera", "Download"}) {
            File dir = new File(root, bucket);
            dir.mkdirs();
            for (int i = 0; i < (bucket.equals("Camera") ? 21 : 1); i++) {
                try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("photo%02d.png", i)))) {
                    // Photo 0 is 480x360; every other is 200 wide and 150*i high, so photo 1 is
                    // 200x150, photo 2 is 200x300 and photo 20 is 200x3000.
                    Bitmap photo = Bitmap.createBitmap(i == 0 ? 480 : 200, i == 0 ? 360 : 150 * i, Bitmap.Config.ARGB_8888);
                    photo.eraseColor(Color.WHITE);
                    photo.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            dirs += dir.getPath() + ",";
        }
        // The property is set only around create, so the provider has to read the directories
        // while it is being created.
        System.setProperty("try.photos", dirs);
        Robolectric.buildContentProvider(TryPhotos.class).create("media");
        System.clearProperty("try.photos");
    }

    private static String number(BucketPhotosActivity activity, int position) {
        View root = activity.getWindow().getDecorView();
        // An exact 320x470 layout makes the grid create its child cells; the label read is that
        // cell's pick number.
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 470);
        return ((TextView) activity.gridView.getChildAt(position).findViewById(0x7f06006b)).getText().toString();
    }

    private static void pick(BucketPhotosActivity activity, int position) {
        // Cells past the laid-out children are built from the adapter, so the click still has a
        // view.
        View item = position < activity.gridView.getChildCount() ? activity.gridView.getChildAt(position) : activity.adapter.getView(position, null, activity.gridView);
        activity.gridView.performItemClick(item, position, position);
    }

    @Test
    public void bucketsListAndPhotosArePickedInOrderIntoFrames() throws Exception {
        photos();
        LocalPhotosActivity local = Robolectric.buildActivity(LocalPhotosActivity.class).setup().get();
        ListView buckets = (ListView) local.findViewById(R.id.bucket_list);
        assertEquals(2, buckets.getAdapter().getCount());
        assertEquals("Download (1)", ((TextView) buckets.getChildAt(1).findViewById(R.id.bucket_name)).getText().toString());
        buckets.performItemClick(buckets.getChildAt(0), 0, 0);
        Intent bucket = shadowOf(local).getNextStartedActivity();
        assertEquals("Camera", bucket.getStringExtra("bucket_name"));

        BucketPhotosActivity activity = Robolectric.buildActivity(BucketPhotosActivity.class, bucket).setup().get();
        ActionMenuItem next = new ActionMenuItem(activity, 0, R.id.menu_next, 0, 0, "next");
        pick(activity, 0);
        activity.onOptionsItemSelected(next);
        // One pick is not enough: next shows the at-least-two alert.
        assertEquals(activity.getString(R.string.at_least_select_two), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        pick(activity, 1);
        pick(activity, 2);
        assertEquals(Arrays.asList("1", "2", "3"), Arrays.asList(number(activity, 0), number(activity, 1), number(activity, 2)));
        pick(activity, 1);
        // Unpicking photo 1 renumbers the rest: photo 2 moves from 3 to 2, leaving no gap.
        assertEquals(Arrays.asList("1", "", "2"), Arrays.asList(number(activity, 0), number(activity, 1), number(activity, 2)));

        activity.onOptionsItemSelected(next);
        Intent frames = null;
        // The frames are ready only after a wait, so this polls up to about five seconds for the
        // started activity.
        for (int i = 0; i < 250 && frames == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            frames = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(SelectFrameActivity.class.getName(), frames.getComponent().getClassName());
        assertEquals(2, GifState.frames.size());
        for (int i = 0; i < 2; i++) {
            // Photo 0, 480x360, scales to exactly 320x240, and both frames share that size.
            assertEquals(320, ((Bitmap) GifState.frames.get(i)).getWidth());
            assertEquals(240, ((Bitmap) GifState.frames.get(i)).getHeight());
        }
        // the taller photo is fitted, not stretched: 160x240 in the middle of a black frame
        assertEquals(Color.BLACK, ((Bitmap) GifState.frames.get(1)).getPixel(79, 120));
        assertEquals(Color.WHITE, ((Bitmap) GifState.frames.get(1)).getPixel(80, 120));

        // Picks 1 and then 3 to 20, skipping 2, which is still picked, so each click adds a photo:
        // 21 in all with 0 and 2.
        for (int i = 1; i < 21; i += i == 1 ? 2 : 1) {
            pick(activity, i);
        }
        assertEquals(activity.getString(0x7f0b0095), ShadowToast.getTextOfLatestToast());
    }
}
