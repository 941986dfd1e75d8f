/*
 * Copies the reverse checkbox state into the shared GifState.reversed flag whenever it changes.
 */
package com.renrino.gif;

import android.widget.CompoundButton;

import com.renrino.data.GifState;

final class SelectFrameToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SelectFrameActivity activity;

    SelectFrameToggleListener(SelectFrameActivity selectframeactivity) {
        activity = selectframeactivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Reads reverseBox directly instead of the flag argument, so it follows that box whichever
        // button fired.
        GifState.reversed = activity.reverseBox.isChecked();
    }
}
