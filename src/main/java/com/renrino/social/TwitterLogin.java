/*
 * Runs the Twitter sign-in as two queued TwitterLoginTask steps told apart by their verifier.
 * authorize queues the first, with a null verifier; its success shows the authorization page in a
 * dialog. onPageLoading, on the callback URL, closes the dialog and queues the second step with
 * the page's verifier, whose success gives the listener the access token. A failed step, or a
 * callback with no verifier, calls onAuthFailed.
 */
package com.renrino.social;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.renrino.gif.R;

import listen5.tech.task.TaskQueue;
import listen5.tech.util.Callback;
import listen5.tech.util.EventBase;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Signs in to Twitter: a request token, the authorization page in a WebView dialog, the access token once the
 * page reaches the callback URL, then the user by verifyCredentials.
 */
public final class TwitterLogin implements Callback {
    /**
     * onPageLoading matches by prefix, so a query string carrying oauth_verifier may follow.
     */
    static final String CALLBACK_URL = "gifstudio://twitter_callback";

    final Activity activity;
    final Twitter twitter;
    /**
     * One queue for both steps of this login.
     */
    final TaskQueue queue = new TaskQueue();
    AuthListener listener;
    RequestToken requestToken;
    AccessToken accessToken;
    User user;
    Dialog dialog;

    public TwitterLogin(Activity activity) {
        this.activity = activity;
        twitter = new TwitterFactory(new ConfigurationBuilder()
                .setOAuthConsumerKey(activity.getString(R.string.twitter_consumer_key))
                .setOAuthConsumerSecret(activity.getString(R.string.twitter_consumer_secret)).build()).getInstance();
    }

    public final void authorize(AuthListener listener) {
        this.listener = listener;
        // Cleared so the first step starts without a token left from an earlier attempt.
        requestToken = null;
        queue.enqueue(new TwitterLoginTask(this, null));
    }

    public final User getUser() {
        return user;
    }

    // the authorization page went to url: at the callback URL the page is done
    final boolean onPageLoading(String url) {
        // Returns false for any other URL and true once the callback has been handled.
        if (!url.startsWith(CALLBACK_URL)) {
            return false;
        }
        dialog.dismiss();
        String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
        if (verifier == null) {
            listener.onAuthFailed();
        } else {
            queue.enqueue(new TwitterLoginTask(this, verifier));
        }
        return true;
    }

    @Override
    public final void onEvent(Object source, EventBase event) {
        TwitterLoginTask task = (TwitterLoginTask) source;
        // A null verifier means the request-token step; otherwise it is the access-token step.
        if (!task.isSucceeded()) {
            listener.onAuthFailed();
        } else if (task.verifier == null) {
            WebView page = new WebView(activity);
            page.setWebViewClient(new TwitterWebViewClient(this));
            page.loadUrl(requestToken.getAuthorizationURL());
            // Kept in a field so onPageLoading can dismiss it.
            dialog = new Dialog(activity);
            dialog.setContentView(page);
            dialog.show();
        } else {
            // Only the token and secret go to the listener, as "access_token" and "access_secret";
            // getUser returns the user field.
            Bundle values = new Bundle();
            values.putString("access_token", accessToken.getToken());
            values.putString("access_secret", accessToken.getTokenSecret());
            listener.onAuthComplete(values);
        }
    }
}
