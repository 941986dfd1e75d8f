/*
 * Asks the user to confirm a delete on ViewMyWorkActivity. The cancelable dialog's yes button gets
 * a ViewMyWorkDeleteListener and its no button a ViewMyWorkCancelListener, both bound to the
 * activity.
 */
package com.renrino.gif;

import android.app.AlertDialog;
import android.view.View;

final class ViewMyWorkDeleteClickListener implements View.OnClickListener {
    final ViewMyWorkActivity activity;

    ViewMyWorkDeleteClickListener(ViewMyWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        new AlertDialog.Builder(activity).setMessage(R.string.delete_confirm).setCancelable(true)
                .setPositiveButton(activity.getString(R.string.yes), new ViewMyWorkDeleteListener(activity))
                .setNegativeButton(activity.getString(R.string.no), new ViewMyWorkCancelListener(activity)).create().show();
    }
}
