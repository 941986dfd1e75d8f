/*
 * Click listener that starts the activity class it was built with, from the HomeActivity it holds;
 * HomeActivity creates one per menu button.
 */
package com.renrino.gif;

import android.content.Intent;
import android.view.View;

final class HomeOpenListener implements View.OnClickListener {
    final HomeActivity activity;
    final Class<?> screen;

    HomeOpenListener(HomeActivity activity, Class<?> screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, screen));
    }
}
