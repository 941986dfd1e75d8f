/*
 * Process-wide startup, run by Android before any activity is created: calls DeviceUtil.setTag,
 * EventBus.ensureHandler and GifState.loadPreferences in that order.
 */
package com.renrino.gif;

import android.app.Application;

import com.renrino.data.GifState;

import listen5.tech.util.DeviceUtil;
import listen5.tech.util.EventBus;

public class GifStudioApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DeviceUtil.setTag(this);
        EventBus.ensureHandler();
        GifState.loadPreferences();
    }
}
