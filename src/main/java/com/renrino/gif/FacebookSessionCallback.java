/*
 * Reacts to Facebook session state changes during login. An error shows a toast and closes the
 * progress dialog. An opened session stores its access token on the activity and starts the
 * profile fetch.
 */
package com.renrino.gif;

import android.util.Log;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.SessionState;

final class FacebookSessionCallback implements Session.StatusCallback {
    final FacebookLoginActivity activity;

    FacebookSessionCallback(FacebookLoginActivity facebookloginactivity) {
        activity = facebookloginactivity;
    }

    @Override
    public final void call(Session session, SessionState sessionstate, Exception exception) {
        // Only the error path dismisses the dialog here. On success the profile callback dismisses
        // it later.
        if(exception != null) {
            Log.d("gifcamera debug", "onSessionStateChange: " + exception.getMessage());
            Toast.makeText(activity, R.string.login_failed, Toast.LENGTH_LONG).show();
            activity.progressDialog.dismiss();
        } else {
            // The token has to be set before fetchUserProfile, because the profile callback reads
            // activity.accessToken when it saves. Session states that are not open only get
            // logged.
            if(session.isOpened()) {
                activity.accessToken = session.getAccessToken();
                Log.d("gifcamera debug", "token received, expiretime: " + session.getExpirationDate().getTime());
                activity.fetchUserProfile();
            }
            Log.d("gifcamera debug", "onSessionStateChange: " + sessionstate.toString());
        }
    }
}
