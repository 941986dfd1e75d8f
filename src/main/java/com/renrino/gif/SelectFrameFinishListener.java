/*
 * Dialog button handler that closes SelectFrameActivity.
 */
package com.renrino.gif;

import android.content.DialogInterface;

final class SelectFrameFinishListener implements DialogInterface.OnClickListener {
    final SelectFrameActivity activity;

    SelectFrameFinishListener(SelectFrameActivity selectframeactivity) {
        activity = selectframeactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.finish();
    }
}
