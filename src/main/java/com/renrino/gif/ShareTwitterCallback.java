/*
 * Finishes Twitter account binding from the share screen. It saves the token and the user's
 * profile and marks the activity as bound. A failure unchecks the Twitter share box.
 */
package com.renrino.gif;

import android.os.Bundle;
import android.widget.Toast;

import com.renrino.social.AuthListener;
import com.renrino.social.TwitterAccountStore;

import listen5.tech.util.Logger;
import twitter4j.User;
import twitter4j.auth.AccessToken;

final class ShareTwitterCallback implements AuthListener {
    final ShareActivity activity;

    ShareTwitterCallback(ShareActivity shareactivity) {
        activity = shareactivity;
    }

    @Override
    public final void onAuthFailed() {
        Toast.makeText(activity, R.string.login_failed, Toast.LENGTH_LONG).show();
        // The checkbox is cleared so a failed login does not leave Twitter selected for sharing.
        activity.twitterCheck.setChecked(false);
    }

    @Override
    public final void onAuthComplete(Bundle bundle) {
        if(bundle != null) {
            AccessToken accesstoken = new AccessToken(bundle.getString("access_token"), bundle.getString("access_secret"));
            TwitterAccountStore store = new TwitterAccountStore(activity.getApplicationContext());
            Logger.log("twitter access token received");
            // The user comes from the static ShareActivity.twitterLogin.
            User user = ShareActivity.twitterLogin.getUser();
            String name = user.getName();
            String imageUrl = user.getProfileImageURL().toString();
            String userId = String.valueOf(user.getId());
            store.save(accesstoken, name, imageUrl, userId);
            // twitterBound becomes true only when a bundle arrived. A null bundle still shows the
            // bound toast but leaves the flag unchanged.
            activity.twitterBound = true;
        }
        Toast.makeText(activity, R.string.account_bound, Toast.LENGTH_LONG).show();
    }
}
