/*
 * Handles taps on an online picture tile. It records the tapped view on the activity and forwards
 * the picture and its image view to onPicClicked.
 */
package com.renrino.gif;

import android.view.View;
import android.widget.ImageView;

import com.renrino.gif.model.OnlinePic;

final class OnlinePicsItemClickListener implements View.OnClickListener {
    final OnlinePicsActivity activity;

    OnlinePicsItemClickListener(OnlinePicsActivity onlinepicsactivity) {
        activity = onlinepicsactivity;
    }

    @Override
    public final void onClick(View view) {
        // The tile's tag must be an OnlinePic, otherwise the cast throws.
        OnlinePic pic = (OnlinePic)view.getTag();
        ImageView imageview = (ImageView)view.findViewById(R.id.online_pic_image);
        // selectedView is set before onPicClicked so the activity already has the tapped view
        // during that call.
        activity.selectedView = view;
        activity.onPicClicked(pic, imageview);
    }
}
