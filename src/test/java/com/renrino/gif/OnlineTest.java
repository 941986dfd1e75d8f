/*
 * Loads the online works list from the local server, first while it is down and again after a
 * retry, then opens a work's detail screen and checks the downloaded file cache. Works and their
 * gif bytes are put straight into the server's files and works, and the proxy properties set by
 * UploadServiceTest.startServer route the app's http requests there.
 */
package com.renrino.gif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.renrino.data.FileCache;
import com.renrino.data.UploadServiceTest;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

    /**
     * Waits up to 250 polls of 20 ms, about five seconds, idling the main looper; on timeout it
     * returns quietly and leaves the failure to later assertions.
     */
    private static void await(View view, int visibility) throws Exception {
        for (int i = 0; i < 250 && view.getVisibility() != visibility; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void worksFromTheServerListOpenAndRetryAfterAFailure() throws Exception {
        StandInServer server = UploadServiceTest.startServer("YOUR_FORM_API_SECRET");
        byte[] gif = Files.readAllBytes(UploadServiceTest.gif().toPath());
        for (String name : new String[] {"one", "two"}) {
            server.files.put("gifstudio.storage.example/" + name + ".gif", gif);
            Map<String, String> work = new HashMap<String, String>();
            work.put("picUrl", "http://gifstudio.storage.example/" + name + ".gif");
            work.put("content", name);
            server.works.add(work);
        }
        // The port is read back from the proxy property so the server can be restarted where the
        // app already points.
        int port = Integer.parseInt(System.getProperty("http.proxyPort"));
        // Stopped before the activity loads, so the first request fails and the retry button
        // appears.
        server.stop();
        try {
            OnlinePicsActivity online = Robolectric.buildActivity(OnlinePicsActivity.class).setup().get();
            await(online.retryButton, View.VISIBLE);
            server.start(port);
            online.retryButton.performClick();
            GridView grid = (GridView) online.findViewById(R.id.online_grid);
            // Polls until the retried load fills the grid.
            for (int i = 0; i < 250 && grid.getAdapter().getCount() == 0; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(2, grid.getAdapter().getCount());
            // Position 0 is the work added second: the grid lists the works in reverse of the
            // order they were added.
            View item = grid.getAdapter().getView(0, null, grid);
            item.performClick();
            Intent detail = shadowOf(online).getNextStartedActivity();
            assertEquals("http://gifstudio.storage.example/two.gif", detail.getStringExtra("gif_url"));

            OnlineDetailActivity shown = Robolectric.buildActivity(OnlineDetailActivity.class, detail).setup().get();
            ImageView view = (ImageView) shown.findViewById(R.id.gif_view);
            for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertNotNull(((BitmapDrawable) view.getDrawable()).getBitmap());
            // The detail screen's download is kept in the file cache under the url's cache path.
            assertArrayEquals(gif, Files.readAllBytes(new File(FileCache.cachePath(detail.getStringExtra("gif_url"))).toPath()));
            // a download from the start over a partial copy writes the file anew
            File partial = new File(FileCache.cachePath("http://gifstudio.storage.example/one.gif"));
            Files.write(partial.toPath(), new byte[] {1, 2, 3});
            assertTrue(FileCache.download("http://gifstudio.storage.example/one.gif", null));
            assertArrayEquals(gif, Files.readAllBytes(partial.toPath()));
        } finally {
            // Only the host is cleared; without http.proxyHost the port property is not used.
            server.stop();
            System.clearProperty("http.proxyHost");
        }
    }
}
