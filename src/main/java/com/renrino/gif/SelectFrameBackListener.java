/*
 * Starts encoding on the frame selection screen when the dialog button is pressed, whichever
 * button index arrives.
 */
package com.renrino.gif;

import android.content.DialogInterface;

final class SelectFrameBackListener implements DialogInterface.OnClickListener {
    final SelectFrameActivity activity;

    SelectFrameBackListener(SelectFrameActivity selectframeactivity) {
        activity = selectframeactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.startEncoding();
    }
}
