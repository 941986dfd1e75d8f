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
        String prefix = activity.getString(R.string.frame_count_prefix);
        StringBuilder stringbuilder = (new StringBuilder(String.valueOf(prefix))).append(activity.maxFrameCount);
        String suffix = activity.getString(R.string.frame_count_suffix);
        textview.setText(stringbuilder.append(suffix).toString());
        if(activity.settingsChanged && activity.maxFrameCount >= 60)
            Toast.makeText(activity, R.string.too_many_frames_warning, Toast.LENGTH_LONG).show();
        activity.enableSaveButton();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
    }
}
