/*
 * Handles taps on the photo grid of BucketPhotosActivity by toggling a photo's selection. The
 * activity's positionToIndex map (grid position to selection number) and selectedCount hold the
 * selection state. Adding a photo gives it the next number and draws that number on the tile.
 * Removing one hands its number to shiftSelectionIndices and redraws the grid. New selections stop
 * at frameLimit.
 */
package com.renrino.gif;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

final class BucketPhotosItemClickListener implements AdapterView.OnItemClickListener {
    final BucketPhotosActivity activity;

    BucketPhotosItemClickListener(BucketPhotosActivity bucketphotosactivity) {
        activity = bucketphotosactivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // A click goes through when the count is under frameLimit or the position is already
        // selected, so removing a photo works even when the limit is reached.
        if(activity.selectedCount < activity.frameLimit || activity.positionToIndex.containsKey(Integer.valueOf(i))) {
            TextView textview = (TextView)view.findViewById(R.id.photo_index);
            if(activity.positionToIndex.containsKey(Integer.valueOf(i))) {
                // The removed photo's selection number k is read before its map entry is deleted,
                // and then passed to shiftSelectionIndices.
                int k = activity.positionToIndex.get(Integer.valueOf(i)).intValue();
                activity.positionToIndex.remove(Integer.valueOf(i));
                activity.selectedCount = -1 + activity.selectedCount;
                activity.shiftSelectionIndices(k);
                activity.adapter.notifyDataSetChanged();
            } else {
                // A new selection takes the next number: with three photos selected, the tapped
                // tile shows "4" and the map stores position to 4.
                int j = 1 + activity.selectedCount;
                activity.selectedCount = j;
                textview.setText(String.valueOf(j));
                textview.setShadowLayer(2.0F, 2.0F, 2.0F, 0xaaffffff);
                activity.positionToIndex.put(Integer.valueOf(i), Integer.valueOf(activity.selectedCount));
            }
        } else {
            // Only a new selection refused by the limit reaches this warning toast.
            Toast.makeText(activity, R.string.select_at_most_twenty, Toast.LENGTH_SHORT).show();
        }
    }
}
