/*
 * Sets the maximum frame count from a seek bar. It updates the label, warns at high counts, and
 * enables the save button.
 */
package com.renrino.gif;

import android.widget.SeekBar;
import android.widget.Toast;

final class SettingsSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsActivity activity;

    SettingsSeekListener(SettingsActivity settingsactivity) {
        activity = settingsactivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // Count goes in steps of 5 from 10: progress 0 gives 10, and progress 10 gives 60.
        activity.maxFrameCount = i * 5 + 10;
        String prefix = activity.getString(R.string.frame_count_prefix);
        String suffix = activity.getString(R.string.frame_count_suffix);
        activity.frameCountLabel.setText(prefix + activity.maxFrameCount + suffix);
        // The warning appears only once settingsChanged is true and the count is 60 or more, so a
        // value loaded at startup gives no toast.
        if(activity.settingsChanged && activity.maxFrameCount >= 60)
            Toast.makeText(activity, R.string.too_many_frames_warning, Toast.LENGTH_LONG).show();
        // Every change enables saving, even when the value is the same as before.
        activity.enableSaveButton();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
    }
}
