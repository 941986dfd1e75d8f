/*
 * Deletes the current work through the activity's deleteWork when the dialog button is pressed,
 * regardless of button index.
 */
package com.renrino.gif;

import android.content.DialogInterface;

final class ViewMyWorkDeleteListener implements DialogInterface.OnClickListener {
    final ViewMyWorkActivity activity;

    ViewMyWorkDeleteListener(ViewMyWorkActivity viewmyworkactivity) {
        activity = viewmyworkactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.deleteWork();
    }
}
