/*
 * Mirrors each frame checkbox into the shared GifState.frameSelected list, at the index the box
 * has in the activity's frameCheckBoxes.
 */
package com.renrino.gif;

import android.widget.CompoundButton;

import com.renrino.data.GifState;

final class SelectFrameCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SelectFrameActivity activity;

    SelectFrameCheckListener(SelectFrameActivity selectframeactivity) {
        activity = selectframeactivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Relies on both lists keeping the same order and length.
        int i = activity.frameCheckBoxes.indexOf(compoundbutton);
        GifState.frameSelected.set(i, Boolean.valueOf(flag));
    }
}
