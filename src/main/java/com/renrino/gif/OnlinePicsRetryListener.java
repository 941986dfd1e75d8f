/*
 * Sends each click on the retry view to the online pictures screen's retry method.
 */
package com.renrino.gif;

import android.view.View;

final class OnlinePicsRetryListener implements View.OnClickListener {
    final OnlinePicsActivity activity;

    OnlinePicsRetryListener(OnlinePicsActivity onlinepicsactivity) {
        activity = onlinepicsactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.retry();
    }
}
