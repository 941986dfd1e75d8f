/*
 * Finishes Twitter account binding from the settings screen. It saves the token pair and the
 * user's profile through TwitterAccountStore, shows a toast, and sends an empty message to the
 * activity's handler.
 */
package com.renrino.gif;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.renrino.social.AuthListener;
import com.renrino.social.TwitterAccountStore;

import listen5.tech.util.Logger;
import twitter4j.User;
import twitter4j.auth.AccessToken;

final class SettingsTwitterCallback implements AuthListener {
    final SettingsActivity activity;

    SettingsTwitterCallback(SettingsActivity settingsactivity) {
        activity = settingsactivity;
    }

    @Override
    public final void onAuthFailed() {
        Toast.makeText(activity, R.string.login_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onAuthComplete(Bundle bundle) {
        // A null bundle skips saving, but the bound toast and the handler message still follow.
        if(bundle != null) {
            AccessToken accesstoken = new AccessToken(bundle.getString("access_token"), bundle.getString("access_secret"));
            TwitterAccountStore store = new TwitterAccountStore(activity.getApplicationContext());
            Logger.log("twitter access token received");
            // The user comes from the static SettingsActivity.twitterLogin, which must already be
            // holding the logged-in user.
            User user = SettingsActivity.twitterLogin.getUser();
            String name = user.getName();
            String imageUrl = user.getProfileImageURL().toString();
            String userId = String.valueOf(user.getId());
            store.save(accesstoken, name, imageUrl, userId);
        }
        Toast.makeText(activity, R.string.account_bound, Toast.LENGTH_LONG).show();
        // An empty message from the activity handler tells the activity that binding finished.
        Message message = activity.handler.obtainMessage();
        activity.handler.sendMessage(message);
    }
}
