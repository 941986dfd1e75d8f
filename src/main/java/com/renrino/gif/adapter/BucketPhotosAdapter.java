/*
 * Grid adapter over a MediaStore cursor of one bucket's image ids. Each cell is a square
 * thumbnail, plus a number from positionToIndex for selected positions.
 */
package com.renrino.gif.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore.Images.Media;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrino.gif.R;

import java.util.HashMap;
import java.util.Map;

import listen5.tech.imageloader.ThumbnailLoader;

// the images of one bucket; positionToIndex holds the selection order (from 1) of the selected positions
public class BucketPhotosAdapter extends CursorAdapter {
    /**
     * Static and shared by every instance; bindView makes each cell columnWidth pixels wide and
     * high.
     */
    public static int columnWidth = 100;

    public Map<Integer, Integer> positionToIndex = new HashMap<Integer, Integer>();
    private final ThumbnailLoader thumbnailLoader;

    public BucketPhotosAdapter(Context context, Bitmap placeholder, String bucketName) {
        // Selects only _ID for images whose bucket display name equals bucketName, ordered by _ID;
        // false turns off auto-requery.
        super(context, context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, new String[] {Media._ID},
                Media.BUCKET_DISPLAY_NAME + " = ?", new String[] {bucketName}, Media._ID), false);
        thumbnailLoader = new ThumbnailLoader(context, placeholder);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.bucket_photo_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        view.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
        // Column 0 is _ID, the projection's only column.
        thumbnailLoader.showThumbnail(cursor.getLong(0), (ImageView) view.findViewById(R.id.photo_image));
        // Positions missing from the map show empty text; e.g. with {4=2} the cell at position 4
        // shows "2".
        Integer index = positionToIndex.get(cursor.getPosition());
        ((TextView) view.findViewById(R.id.photo_index)).setText(index == null ? "" : String.valueOf(index));
    }
}
