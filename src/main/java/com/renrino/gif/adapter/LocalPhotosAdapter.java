/*
 * Builds the bucket list once, in the constructor, from a single MediaStore query over all
 * external images; nothing here queries again. getView shows each bucket's name, image count and
 * first image.
 */
package com.renrino.gif.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore.Images.Media;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrino.gif.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import listen5.tech.imageloader.ThumbnailLoader;

// the image buckets of the phone: name, count and the first image's thumbnail
public class LocalPhotosAdapter extends BaseAdapter {
    private final List<String> names = new ArrayList<String>();
    /**
     * Per bucket name, [0] is the image count and [1] the _ID of its first image; insertion order
     * keeps buckets in order of first appearance.
     */
    private final Map<String, long[]> countAndFirstId = new LinkedHashMap<String, long[]>();
    private final ThumbnailLoader thumbnailLoader;

    public LocalPhotosAdapter(Context context, Bitmap placeholder) {
        thumbnailLoader = new ThumbnailLoader(context, placeholder);
        Cursor cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                new String[] {Media._ID, Media.BUCKET_DISPLAY_NAME}, null, null, Media._ID);
        // A null cursor leaves the list empty. Rows come by ascending _ID, so a bucket's first row
        // holds its lowest id. E.g. rows (3, Camera), (7, Shots), (9, Camera) give Camera {2, 3}
        // and Shots {1, 7}.
        while (cursor != null && cursor.moveToNext()) {
            long[] bucket = countAndFirstId.get(cursor.getString(1));
            if (bucket == null) {
                countAndFirstId.put(cursor.getString(1), new long[] {1, cursor.getLong(0)});
            } else {
                bucket[0]++;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // names fixes the position order for getItem and getView, here Camera then Shots.
        names.addAll(countAndFirstId.keySet());
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public String getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_photos_item, parent, false);
        }
        // From the example, position 0 shows "Camera (2)" with the thumbnail of id 3.
        long[] bucket = countAndFirstId.get(names.get(position));
        ((TextView) view.findViewById(R.id.bucket_name)).setText(names.get(position) + " (" + bucket[0] + ")");
        thumbnailLoader.showThumbnail(bucket[1], (ImageView) view.findViewById(R.id.photo_image));
        return view;
    }
}
