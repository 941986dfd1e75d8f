/*
 * Shares the work's GIF through wechatApi.shareFrom with the "weixin_timeline" target, passing the
 * activity.
 */
package com.renrino.gif;

import android.view.View;

final class WorkWeixinTimelineListener implements View.OnClickListener {
    final WorkActivity activity;

    WorkWeixinTimelineListener(WorkActivity workactivity) {
        activity = workactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.wechatApi.shareFrom(activity, activity.gifPath, "weixin_timeline");
    }
}
