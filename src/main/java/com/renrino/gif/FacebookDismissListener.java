/*
 * Closes the Facebook login screen whenever its dialog is dismissed, which on Android also follows
 * a cancel.
 */
package com.renrino.gif;

import android.content.DialogInterface;

final class FacebookDismissListener implements DialogInterface.OnDismissListener {
    final FacebookLoginActivity activity;

    FacebookDismissListener(FacebookLoginActivity facebookloginactivity) {
        activity = facebookloginactivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        activity.finish();
    }
}
