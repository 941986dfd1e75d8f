/*
 * Records facebook as the work screen's snsName and then calls shareToSns, in that order, on each
 * click.
 */
package com.renrino.gif;

import android.view.View;

final class WorkFacebookListener implements View.OnClickListener {
    final WorkActivity activity;

    WorkFacebookListener(WorkActivity workactivity) {
        activity = workactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.snsName = "facebook";
        activity.shareToSns();
    }
}
