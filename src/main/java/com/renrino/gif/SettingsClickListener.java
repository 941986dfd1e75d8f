/*
 * Handles the settings buttons by which view was clicked: the save button saves, the Facebook
 * button opens FacebookLoginActivity, and any other view starts a Twitter sign-in.
 */
package com.renrino.gif;

import android.content.Intent;
import android.view.View;

import com.renrino.social.TwitterLogin;

final class SettingsClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view == activity.saveButton) {
            activity.saveSettings();
        } else if (view == activity.facebookButton) {
            activity.startActivity(new Intent(activity, FacebookLoginActivity.class));
        } else {
            // Stored in SettingsActivity's static field before authorize starts.
            SettingsActivity.twitterLogin = new TwitterLogin(activity);
            SettingsActivity.twitterLogin.authorize(new SettingsTwitterCallback(activity));
        }
    }
}
