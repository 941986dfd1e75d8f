/*
 * Lists the phone's image buckets in a ListView fed by LocalPhotosAdapter; tapping a row hands
 * that bucket's name to BucketPhotosActivity through LocalPhotosItemClickListener.
 */
package com.renrino.gif;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ListView;

import com.renrino.gif.adapter.LocalPhotosAdapter;

public class LocalPhotosActivity extends BaseActivity {

    /**
     * Kept in a field because LocalPhotosItemClickListener reads the tapped bucket name from it.
     */
    LocalPhotosAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppBaseTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_photos);
        setUpActionBar(R.string.local_photos);

        adapter = new LocalPhotosAdapter(this, BitmapFactory.decodeResource(getResources(), R.drawable.default_image));
        ListView bucketList = (ListView) findViewById(R.id.bucket_list);
        bucketList.setAdapter(adapter);
        bucketList.setOnItemClickListener(new LocalPhotosItemClickListener(this));
    }
}
