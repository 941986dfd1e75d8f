/*
 * Refreshes the settings screen's buttons on every message, ignoring its what and data, so posting
 * any message refreshes them on the handler's thread.
 */
package com.renrino.gif;

import android.os.Handler;
import android.os.Message;

final class SettingsHandler extends Handler {
    final SettingsActivity activity;

    SettingsHandler(SettingsActivity settingsactivity) {
        activity = settingsactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        activity.refreshButtons();
    }
}
