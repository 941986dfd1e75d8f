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
        activity.confirmDialog = (new AlertDialog.Builder(activity)).setMessage(2131427474).setCancelable(true).setPositiveButton(activity.getString(2131427408), new ViewWorkConfirmListener(this)).setNegativeButton(activity.getString(2131427405), new ViewWorkCancelDialogListener(this)).create();
        activity.confirmDialog.show();
    }
}
