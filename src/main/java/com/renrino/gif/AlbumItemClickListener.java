/*
 * Opens ViewWorkActivity for the tapped album item. The album adapter's item at that position goes
 * into the "gif_path" extra, which the viewer reads to load the file.
 */
package com.renrino.gif;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final GifAlbumActivity activity;

    AlbumItemClickListener(GifAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startActivity(new Intent(activity, ViewWorkActivity.class).putExtra("gif_path", activity.albumAdapter.getItem(position)));
    }
}
