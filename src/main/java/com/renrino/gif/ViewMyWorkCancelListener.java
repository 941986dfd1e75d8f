/*
 * Cancels the dialog it is attached to when its button is pressed, leaving the work untouched.
 */
package com.renrino.gif;

import android.content.DialogInterface;

final class ViewMyWorkCancelListener implements DialogInterface.OnClickListener {
    final ViewMyWorkActivity activity;

    ViewMyWorkCancelListener(ViewMyWorkActivity viewmyworkactivity) {
        activity = viewmyworkactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
