/*
 * Starts BucketPhotosActivity for the tapped row, passing the bucket name that LocalPhotosAdapter
 * holds at that position as the "bucket_name" extra.
 */
package com.renrino.gif;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class LocalPhotosItemClickListener implements AdapterView.OnItemClickListener {
    final LocalPhotosActivity activity;

    LocalPhotosItemClickListener(LocalPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startActivity(new Intent(activity, BucketPhotosActivity.class).putExtra("bucket_name", activity.adapter.getItem(position)));
    }
}
