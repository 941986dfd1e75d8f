package com.renrino.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.Session;
import com.renrino.data.UploadServiceTest;
import com.renrino.social.FacebookAccountStore;
import com.renrino.social.TwitterAccountStore;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Set only by the Twitter tests; stays null in the others, which stopServer allows for.
     */
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        // Cleared even without a server, since the property lives in the JVM and would carry into
        // the next test.
        System.clearProperty("http.proxyHost");
    }

    // signs in from Settings up to the authorization page, then lets it reach the callback URL as the page would
    private SettingsActivity twitterSignIn(boolean allow) throws Exception {
        server = UploadServiceTest.startServer("YOUR_FORM_API_SECRET");
        server.setTwitterAccount("alice", 42, "http://pbs.example/alice.png");
        for (String url : new String[] {"oauth.requestTokenURL=oauth/request_token", "oauth.accessTokenURL=oauth/access_token",
                "oauth.authorizationURL=oauth/authorize", "restBaseURL=1.1/"}) {
            System.setProperty("twitter4j." + url.split("=")[0], "http://api.twitter.com/" + url.split("=")[1]);
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.twitter_button).performClick();
        WebView page = null;
        // The dialog shows only after queued work on the main looper has run, so the loop sleeps
        // and idles up to 250 times, about 5 seconds.
        for (int i = 0; i < 250 && page == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            if (ShadowDialog.getLatestDialog() != null) {
                // The WebView is taken as the first child of the dialog's content view.
                page = (WebView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            }
        }
        HttpURLConnection authorize = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        // Redirects are not followed so the Location header, the callback URL the authorize page
        // sends the browser to, can be read.
        authorize.setInstanceFollowRedirects(false);
        // A refusal is given as a hand-written callback carrying denied=1 instead of a server
        // redirect.
        String callback = allow ? authorize.getHeaderField("Location") : "gifstudio://twitter_callback?denied=1";
        // The client must claim the callback URL by returning true, which starts finishing the
        // sign-in.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, callback));
        // The sign-in ends with a toast, success or failure, so waiting for any toast is enough.
        for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return settings;
    }

    @Test
    public void twitterSignInSavesTheAccountAndSettingsShowsItBound() throws Exception {
        SettingsActivity settings = twitterSignIn(true);
        TwitterAccountStore store = new TwitterAccountStore(settings);
        assertEquals("alice", store.getName());
        assertEquals("42", store.getUserId());
        assertEquals("http://pbs.example/alice.png", store.getImageUrl());
        assertEquals(settings.getString(0x7f0b007e), ShadowToast.getTextOfLatestToast());
        assertEquals("Twitter: bound", ((Button) settings.findViewById(R.id.twitter_button)).getText().toString());
    }

    @Test
    public void aDeniedTwitterSignInShowsTheFailure() throws Exception {
        SettingsActivity settings = twitterSignIn(false);
        assertEquals(settings.getString(0x7f0b004a), ShadowToast.getTextOfLatestToast());
        assertFalse(new TwitterAccountStore(settings).isBound());
    }

    @Test
    public void facebookSignInFromSettingsSavesTheStandInAccountOrFails() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.facebook_button).performClick();
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(FacebookLoginActivity.class.getName(), login.getComponent().getClassName());

        // First run: no account, so the sign-in fails, shows login_failed, stores nothing and
        // finishes.
        Session.setAccount(null, null, null);
        FacebookLoginActivity failed = Robolectric.buildActivity(FacebookLoginActivity.class, login).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(settings.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(new FacebookAccountStore(settings).isBound());
        assertTrue(failed.isFinishing());

        Session.setActiveSession(null);
        Session.setAccount("Bob", "7", "http://graph.example/bob.jpg");
        // The same login intent is reused for the second run.
        Robolectric.buildActivity(FacebookLoginActivity.class, login).setup();
        ShadowLooper.idleMainLooper();
        FacebookAccountStore store = new FacebookAccountStore(settings);
        assertTrue(store.isBound());
        assertEquals("Bob", store.getName());
        assertEquals("http://graph.example/bob.jpg", store.getPictureUrl());
    }

    @Test
    public void theFrameCountSeekBarLabelsWarnsAndSaves() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView label = (TextView) settings.findViewById(R.id.frame_count_label);
        assertEquals("Most frames a recording keeps: 20 frames", label.getText().toString());
        // Save stays disabled until the bar has been moved.
        assertFalse(settings.findViewById(R.id.save_button).isEnabled());
        ((SeekBar) settings.findViewById(R.id.frame_count_seek)).setProgress(10);
        assertEquals("Most frames a recording keeps: 60 frames", label.getText().toString());
        assertEquals(settings.getString(0x7f0b007c), ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.save_button).performClick();
        // The value reaches the "SettingsActivity" preferences under max_frame_count only after
        // the save click; 20 is the default when it is absent.
        assertEquals(60, settings.getSharedPreferences("SettingsActivity", Context.MODE_PRIVATE).getInt("max_frame_count", 20));
    }
}
