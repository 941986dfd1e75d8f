/*
 * Passes the about screen to a static call in com.umeng.fb.b_2 on any click, whatever view was
 * clicked.
 */
package com.renrino.gif;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        com.umeng.fb.b_2.a(activity);
    }
}
