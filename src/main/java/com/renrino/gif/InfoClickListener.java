/*
 * On click, opens the address stored in the info_url string resource with an ACTION_VIEW intent,
 * so the system picks an app to show it.
 */
package com.renrino.gif;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class InfoClickListener implements View.OnClickListener {
    final AboutActivity activity;

    InfoClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.info_url))));
    }
}
