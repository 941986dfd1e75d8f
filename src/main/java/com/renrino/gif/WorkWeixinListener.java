/*
 * Shares the work's GIF at gifPath through wechatApi with the "weixin" target.
 */
package com.renrino.gif;

import android.view.View;

final class WorkWeixinListener implements View.OnClickListener {
    final WorkActivity activity;

    WorkWeixinListener(WorkActivity workactivity) {
        activity = workactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.wechatApi.share(activity.gifPath, "weixin");
    }
}
