/*
 * Records sina_weibo as the work screen's snsName and then calls shareToSns, in that order, on
 * each click.
 */
package com.renrino.gif;

import android.view.View;

final class WorkSinaWeiboListener implements View.OnClickListener {
    final WorkActivity activity;

    WorkSinaWeiboListener(WorkActivity workactivity) {
        activity = workactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.snsName = "sina_weibo";
        activity.shareToSns();
    }
}
