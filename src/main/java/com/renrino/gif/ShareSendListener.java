/*
 * Listener for ShareActivity's send button; a click calls send, which queues the upload and closes
 * the screen.
 */
package com.renrino.gif;

import android.view.View;

final class ShareSendListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareSendListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.send();
    }
}
