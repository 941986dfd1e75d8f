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
        if(exception != null) {
            Log.d("gifcamera debug", (new StringBuilder("onSessionStateChange: ")).append(exception.getMessage()).toString());
            Toast.makeText(activity, R.string.login_failed, Toast.LENGTH_LONG).show();
            activity.progressDialog.dismiss();
        } else {
            if(session.isOpened()) {
                activity.accessToken = session.getAccessToken();
                Log.d("gifcamera debug", (new StringBuilder("token received, expiretime: ")).append(session.getExpirationDate().getTime()).toString());
                activity.fetchUserProfile();
            }
            Log.d("gifcamera debug", (new StringBuilder("onSessionStateChange: ")).append(sessionstate.toString()).toString());
        }
    }
}
