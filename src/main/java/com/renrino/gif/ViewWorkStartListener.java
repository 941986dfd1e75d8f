/*
 * Opens the frame selection screen from the work view on click, without any extras on the intent.
 */
package com.renrino.gif;

import android.content.Intent;
import android.view.View;

final class ViewWorkStartListener implements View.OnClickListener {
    final ViewWorkActivity activity;

    ViewWorkStartListener(ViewWorkActivity viewworkactivity) {
        activity = viewworkactivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, SelectFrameActivity.class);
        activity.startActivity(intent);
    }
}
