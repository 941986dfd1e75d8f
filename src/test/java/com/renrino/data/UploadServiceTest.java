/*
 * Drives UploadService end to end against a local HTTP server reached through the JVM's http proxy
 * properties. startServer, gif and upload are shared with other tests: one starts the server and
 * points plain http traffic at it, one copies the bundled animation into the cache directory, and
 * one starts the service and polls for the final notification. Each test assigns server, which the
 * @After method stops before clearing both proxy properties.
 */
package com.renrino.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.renrino.gif.ViewMyWorkActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {
    private StandInServer server;

    /**
     * Port 0 lets the server pick a free port; start returns it, and the proxy properties then
     * send every http URL to that port.
     */
    public static StandInServer startServer(String formSecret) throws Exception {
        StandInServer server = new StandInServer(formSecret);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
        return server;
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    public static File gif() throws Exception {
        // REPLACE_EXISTING lets each call copy a fresh work.gif over the previous one.
        File gif = new File(RuntimeEnvironment.getApplication().getCacheDir(), "work.gif");
        Files.copy(new File(UploadServiceTest.class.getResource("/gif/anim.gif").toURI()).toPath(), gif.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return gif;
    }

    // starts the upload as ShareActivity does and waits for the notification that ends it
    public static Notification upload(HashMap<String, Object> values) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, UploadService.class).putExtra("values", values).putExtra("runningThreadNum", 1);
        // startCommand runs onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(UploadService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls up to 500 times at 20 ms, about ten seconds, idling the main looper so posted work
        // runs; a notification with the processing icon means the upload is still going, and any
        // other icon on id 0 ends the wait.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            Notification last = shadowOf(manager).getNotification(0);
            if (last != null && last.icon != com.renrino.gif.R.drawable.share_processing_small) {
                return last;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no notification ended the upload");
    }

    @Test
    public void anUploadReachesTheStorageAndTheAppServerThenTheServiceStops() throws Exception {
        server = startServer("YOUR_FORM_API_SECRET");
        File gif = gif();
        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put("picPath", gif.getPath());
        values.put("content", "hello");
        values.put("version", "1.0");
        values.put("privacy", "0");
        Notification done = upload(values);

        assertEquals("Upload successful", shadowOf(done).getContentTitle().toString());
        Intent open = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(ViewMyWorkActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(gif.getPath(), open.getStringExtra("gif_path"));
        // The service must have stopped after a success; the refused case below expects no stop.
        assertEquals(UploadService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

        byte[] bytes = Files.readAllBytes(gif.toPath());
        // Exactly one file reached storage, byte for byte the gif the service was given.
        assertEquals(1, server.files.size());
        assertArrayEquals(bytes, server.files.values().iterator().next());
        assertEquals(1, server.works.size());
        assertEquals("hello", server.works.get(0).get("content"));
        // The app server's record carries the width the service sent for the gif.
        assertEquals("4", server.works.get(0).get("width"));
        // picUrl is fetched through the proxy as well, so the stored file must be served back
        // unchanged.
        InputStream served = new URL(server.works.get(0).get("picUrl")).openStream();
        assertArrayEquals(bytes, readAll(served));
    }

    @Test
    public void aRefusedUploadEndsInTheFailureNotification() throws Exception {
        // A secret other than the one the passing test uses makes the server refuse, so nothing is
        // stored or recorded.
        server = startServer("another secret");
        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put("picPath", gif().getPath());
        Notification done = upload(values);
        assertEquals("Upload failed", shadowOf(done).getContentTitle().toString());
        assertTrue(server.files.isEmpty());
        assertTrue(server.works.isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
    }

    /**
     * Copies the stream in 4 KB chunks until read returns -1, then closes it.
     */
    static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
