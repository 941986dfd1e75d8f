package com.renrino.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.facebook.Session;
import com.renrino.data.UploadService;
import com.renrino.data.UploadServiceTest;
import com.renrino.social.FacebookAccountStore;
import com.renrino.social.TwitterAccountStore;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;
import twitter4j.auth.AccessToken;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void theSharePageHandsTheGifToShareActivityAndToWeChat() throws Exception {
        // A sample GIF from UploadServiceTest; its path travels as the gif_path extra and must
        // come back unchanged on each started intent.
        String path = UploadServiceTest.gif().getPath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkActivity.class).putExtra("gif_path", path);
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class, intent).setup().get();
        work.findViewById(R.id.facebook_share_button).performClick();
        Intent share = shadowOf(work).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("facebook", share.getStringExtra("snsName"));
        assertEquals(path, share.getStringExtra("gif_path"));

        // Buttons and target screens pair by index: the first button goes to ShareImgUI, the
        // second to ShareToTimeLineUI.
        int[] buttons = {R.id.weixin_share_button, R.id.weixin_timeline_button};
        String[] screens = {"com.tencent.mm.ui.tools.ShareImgUI", "com.tencent.mm.ui.tools.ShareToTimeLineUI"};
        for (int i = 0; i < 2; i++) {
            String screen = screens[i];
            work.findViewById(buttons[i]).performClick();
            // Each click queues one started intent and getNextStartedActivity consumes it, so each
            // round reads the intent its own click produced.
            Intent wechat = shadowOf(work).getNextStartedActivity();
            assertEquals(screen, wechat.getComponent().getClassName());
            // The GIF is handed over as a file Uri of the same path in EXTRA_STREAM.
            assertEquals(Uri.fromFile(new java.io.File(path)), wechat.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void anUnboundFacebookCheckStartsItsSignInAndIsUncheckedWhenItFails() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("snsName", "facebook").putExtra("gif_path", UploadServiceTest.gif().getPath());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // With no Facebook account stored, opening ShareActivity for Facebook starts the sign-in
        // at once.
        Intent login = shadowOf(share).getNextStartedActivity();
        assertEquals(FacebookLoginActivity.class.getName(), login.getComponent().getClassName());

        Session.setActiveSession(null);
        Session.setAccount(null, null, null);
        Robolectric.buildActivity(FacebookLoginActivity.class, login).setup();
        ShadowLooper.idleMainLooper();
        // The cancelled result is fed back as the login's answer; ShareActivity must then clear
        // both the check and the bound flag.
        shadowOf(share).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertFalse(share.facebookCheck.isChecked());
        assertFalse(share.facebookBound);
    }

    @Test
    public void sendWithBothAccountsBoundUploadsTheWorkWithItsText() throws Exception {
        // The stored expiry lies 100000 ms, 100 seconds, after now.
        new FacebookAccountStore(RuntimeEnvironment.getApplication()).save("fb-token", "Bob", "http://graph.example/bob.jpg", "7",
                System.currentTimeMillis() + 100000);
        new TwitterAccountStore(RuntimeEnvironment.getApplication()).save(new AccessToken("tw-token", "tw-secret"), "alice",
                "http://pbs.example/alice.png", "42");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("snsName", "facebook").putExtra("gif_path", UploadServiceTest.gif().getPath());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Twitter is already stored, so checking it binds directly, as the next assertion shows,
        // with no sign-in started.
        share.twitterCheck.setChecked(true);
        assertTrue(share.twitterBound);
        ((EditText) share.findViewById(R.id.share_text)).setText("my first gif");
        share.findViewById(R.id.send_button).performClick();

        Intent upload = shadowOf(share).getNextStartedService();
        assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
        // The upload runs with a single thread.
        assertEquals(1, upload.getIntExtra("runningThreadNum", 0));
        HashMap<String, Object> values = (HashMap<String, Object>) upload.getSerializableExtra("values");
        String[] expected = {"content=my first gif", "version=1.0", "access_token=fb-token", "snsUserName=Bob", "snsUserId=7",
                "head=http://graph.example/bob.jpg", "access_token2=tw-token", "snsUserName2=alice", "snsUserId2=42",
                "head2=http://pbs.example/alice.png", "twitterSecret=tw-secret"};
        for (String pair : expected) {
            // Rebuilds "key=value" from the map so a failure names the key, e.g. "snsUserId=7" is
            // split into key snsUserId and compared with "snsUserId=" + values.get("snsUserId");
            // concatenation turns any value into its text.
            assertEquals(pair, pair.substring(0, pair.indexOf('=') + 1) + values.get(pair.substring(0, pair.indexOf('='))));
        }

        // The server records each posted form in works, read back below.
        StandInServer server = UploadServiceTest.startServer("YOUR_FORM_API_SECRET");
        try {
            UploadServiceTest.upload(values);
            Map<String, String> work = server.works.get(0);
            assertEquals("my first gif", work.get("content"));
            assertEquals("alice", work.get("snsUserName2"));
        } finally {
            server.stop();
            // The proxy host is a JVM-wide property, so it is cleared with the server to keep
            // later tests from routing HTTP through it.
            System.clearProperty("http.proxyHost");
        }
    }
}
