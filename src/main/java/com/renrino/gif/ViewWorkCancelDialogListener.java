/*
 * Cancels its dialog on a button press, the counterpart of ViewWorkConfirmListener, so no delete
 * happens.
 */
package com.renrino.gif;

import android.content.DialogInterface;

final class ViewWorkCancelDialogListener implements DialogInterface.OnClickListener {
    final ViewWorkDeleteClickListener outer;

    ViewWorkCancelDialogListener(ViewWorkDeleteClickListener viewworkdeleteclicklistener) {
        outer = viewworkdeleteclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
