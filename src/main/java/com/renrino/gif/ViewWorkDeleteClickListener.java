/*
 * Asks for confirmation before a work is deleted. The dialog is kept on activity.confirmDialog.
 */
package com.renrino.gif;

import android.app.AlertDialog;
import android.view.View;

final class ViewWorkDeleteClickListener implements View.OnClickListener {
    final ViewWorkActivity activity;

    ViewWorkDeleteClickListener(ViewWorkActivity viewworkactivity) {
        activity = viewworkactivity;
    }

    @Override
    public final void onClick(View view) {
        // Both button listeners receive this listener, which holds the activity. The dialog is
        // stored on the activity before show so other code can reach it.
        activity.confirmDialog = (new AlertDialog.Builder(activity)).setMessage(R.string.delete_confirm).setCancelable(true).setPositiveButton(activity.getString(R.string.yes), new ViewWorkConfirmListener(this)).setNegativeButton(activity.getString(R.string.no), new ViewWorkCancelDialogListener(this)).create();
        activity.confirmDialog.show();
    }
}
