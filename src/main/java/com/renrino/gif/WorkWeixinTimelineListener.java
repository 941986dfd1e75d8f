package com.renrino.gif;

import android.view.View;

import com.renrino.social.WeixinShareHelper;

final class WorkWeixinTimelineListener implements View.OnClickListener {
    final WorkActivity activity;

    WorkWeixinTimelineListener(WorkActivity workactivity) {
        activity = workactivity;
    }

    @Override
    public final void onClick(View view) {
        WeixinShareHelper sharer = activity.wechatApi;
        WorkActivity workactivity = activity;
        String s = activity.gifPath;
        sharer.shareFrom(workactivity, s, "weixin_timeline");
    }
}
