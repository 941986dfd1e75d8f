package com.renrino.gif;

import android.view.View;

final class SelectFrameSaveListener implements View.OnClickListener {
    final SelectFrameActivity activity;

    SelectFrameSaveListener(SelectFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startEncoding();
    }
}
