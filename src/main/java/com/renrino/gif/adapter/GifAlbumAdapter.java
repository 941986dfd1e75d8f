/*
 * Backs a list or grid of saved works. reload fills paths with the files in GifState.gifDir whose
 * names end in .gif or .ajp, ignoring case. getView shows each path as a square cell, columnWidth
 * pixels on a side, with the image loaded by a UrlImageLoader. The list is empty until reload is
 * called, and each item's id is its position.
 */
package com.renrino.gif.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renrino.data.GifState;
import com.renrino.gif.R;

import java.util.ArrayList;
import java.util.List;

import listen5.tech.files.FileLister;
import listen5.tech.imageloader.UrlImageLoader;
import listen5.tech.util.SimpleList;

// the saved works: the .gif and .ajp files of GifState.gifDir
public class GifAlbumAdapter extends BaseAdapter {
    /**
     * Static and read on every getView, so a new value applies to cells bound afterwards; it sets
     * both width and height, which keeps the cells square.
     */
    public static int columnWidth = 100;

    private final Context context;
    private final UrlImageLoader imageLoader;
    private final List<String> paths = new ArrayList<String>();

    public GifAlbumAdapter(Context context) {
        this.context = context;
        imageLoader = new UrlImageLoader(context);
    }

    /**
     * Clears first, so calling reload again replaces the list instead of adding duplicates.
     */
    public final void reload() {
        paths.clear();
        SimpleList files = FileLister.listFiles(GifState.gifDir);
        for (int i = 0; i < files.size(); i++) {
            String path = (String) files.get(i);
            // Lower-cased before the test, so a name such as A.GIF is kept.
            if (path.toLowerCase().endsWith(".gif") || path.toLowerCase().endsWith(".ajp")) {
                paths.add(path);
            }
        }
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public String getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates only when no recycled view is passed in; a recycled view keeps its layout and
        // is rebound below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.album_item, parent, false);
        }
        // The size is set again each time, because a recycled view may come from a different list.
        view.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
        imageLoader.showImage(position, paths.get(position), (ImageView) view.findViewById(R.id.album_image));
        return view;
    }
}
