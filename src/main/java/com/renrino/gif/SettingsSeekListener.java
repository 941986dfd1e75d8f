package com.renrino.gif;

import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

final class SettingsSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsActivity activity;

    SettingsSeekListener(SettingsActivity settingsactivity) {
        activity = settingsactivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        activity.maxFrameCount = i * 5 + 10;
        TextView textview = activity.frameCountLabel;
        String prefix = activity.getString(2131427431);
        StringBuilder stringbuilder = (new StringBuilder(String.valueOf(prefix))).append(activity.maxFrameCount);
        String suffix = activity.getString(2131427432);
        textview.setText(stringbuilder.append(suffix).toString());
        if(activity.settingsChanged && activity.maxFrameCount >= 60)
            Toast.makeText(activity, 2131427452, 1).show();
        activity.enableSaveButton();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
    }
}
