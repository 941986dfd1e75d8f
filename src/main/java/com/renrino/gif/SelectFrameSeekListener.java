package com.renrino.gif;

import android.widget.SeekBar;
import android.widget.TextView;

import com.renrino.data.GifState;

final class SelectFrameSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SelectFrameActivity activity;

    SelectFrameSeekListener(SelectFrameActivity selectframeactivity) {
        activity = selectframeactivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        int j = i + 1;
        GifState.delay = 1000 / j;
        TextView textview = activity.frameLabel;
        StringBuilder stringbuilder = (new StringBuilder(String.valueOf(activity.getString(R.string.speed_label_prefix)))).append(" ").append(j);
        String s = activity.getString(R.string.speed_label_suffix);
        textview.setText(stringbuilder.append(" ").append(s).toString());
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
    }
}
