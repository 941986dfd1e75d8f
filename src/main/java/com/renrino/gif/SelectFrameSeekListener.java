/*
 * Sets playback speed from a seek bar. It writes the frame delay into the shared GifState and
 * updates the speed label.
 */
package com.renrino.gif;

import android.widget.SeekBar;

import com.renrino.data.GifState;

final class SelectFrameSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SelectFrameActivity activity;

    SelectFrameSeekListener(SelectFrameActivity selectframeactivity) {
        activity = selectframeactivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // Progress starts at 0, so speed j runs from 1. Delay is 1000 / j ms with integer
        // division: progress 4 gives 200 ms, and progress 2 gives 333 ms.
        int j = i + 1;
        GifState.delay = 1000 / j;
        activity.frameLabel.setText(activity.getString(R.string.speed_label_prefix) + " " + j + " " + activity.getString(R.string.speed_label_suffix));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
    }
}
