/*
 * Grid adapter for OnlinePicsActivity. setPics replaces its list, and getView tags each cell with
 * its OnlinePic and loads the work's picUrl into the cell's image.
 */
package com.renrino.gif.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renrino.gif.R;
import com.renrino.gif.model.OnlinePic;

import java.util.ArrayList;
import java.util.List;

import listen5.tech.imageloader.FileImageLoader;

// the works of the app's server: each item holds its OnlinePic as tag and shows its picture
public class OnlinePicsAdapter extends BaseAdapter {
    private final Context context;
    private final FileImageLoader imageLoader;
    private final View.OnClickListener clickListener;
    private final List<OnlinePic> pics = new ArrayList<OnlinePic>();

    public OnlinePicsAdapter(Context context, Bitmap placeholder, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        imageLoader = new FileImageLoader(context, placeholder);
    }

    /**
     * Copies the given list, so the activity's pics, which the next load clears and refills, do
     * not change the grid until the next setPics.
     */
    public final void setPics(List<OnlinePic> pics) {
        this.pics.clear();
        this.pics.addAll(pics);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public OnlinePic getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.online_pic_item, parent, false);
            // Attached only when a cell is inflated; recycled cells keep it, while setTag below
            // points them at their current work.
            view.setOnClickListener(clickListener);
        }
        view.setTag(pics.get(position));
        // Only picUrl is shown here; gifUrl is used once the work is opened.
        imageLoader.showImage(pics.get(position).picUrl, (ImageView) view.findViewById(R.id.online_pic_image));
        return view;
    }
}
