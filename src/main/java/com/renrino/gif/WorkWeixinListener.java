package com.renrino.gif;

import android.view.View;

import com.renrino.social.WeixinShareHelper;

final class WorkWeixinListener implements View.OnClickListener {
    final WorkActivity activity;

    WorkWeixinListener(WorkActivity workactivity) {
        activity = workactivity;
    }

    @Override
    public final void onClick(View view) {
        WeixinShareHelper sharer = activity.wechatApi;
        WorkActivity workactivity = activity;
        String s = activity.gifPath;
        sharer.share(s, "weixin");
    }
}
