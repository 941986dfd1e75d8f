/*
 * Confirms deletion by calling deleteWork on the activity reached through the
 * ViewWorkDeleteClickListener it was built with.
 */
package com.renrino.gif;

import android.content.DialogInterface;

final class ViewWorkConfirmListener implements DialogInterface.OnClickListener {
    final ViewWorkDeleteClickListener outer;

    ViewWorkConfirmListener(ViewWorkDeleteClickListener viewworkdeleteclicklistener) {
        outer = viewworkdeleteclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        outer.activity.deleteWork();
    }
}
