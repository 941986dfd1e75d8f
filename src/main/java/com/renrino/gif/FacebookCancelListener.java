/*
 * Closes the Facebook login screen when its dialog is cancelled, so cancelling the dialog also
 * leaves that screen.
 */
package com.renrino.gif;

import android.content.DialogInterface;

final class FacebookCancelListener implements DialogInterface.OnCancelListener {
    final FacebookLoginActivity activity;

    FacebookCancelListener(FacebookLoginActivity facebookloginactivity) {
        activity = facebookloginactivity;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
        activity.finish();
    }
}
