/*
 * Shows one saved GIF, decoded from the "gif_path" extra, with a delete button whose listener asks
 * for confirmation.
 */
package com.renrino.gif;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.renrino.data.GifState;

import java.io.File;

public class ViewMyWorkActivity extends BaseActivity {

    String gifPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppBaseTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_work);
        setUpActionBar(R.string.my_work_action_bar_title);

        gifPath = getIntent().getStringExtra("gif_path");
        ((ImageView) findViewById(R.id.gif_view)).setImageBitmap(BitmapFactory.decodeFile(gifPath));
        findViewById(R.id.delete_button).setOnClickListener(new ViewMyWorkDeleteClickListener(this));
    }

    /**
     * Deletes the file at gifPath, sets GifState.paused to true and closes the screen, in that
     * order.
     */
    final void deleteWork() {
        new File(gifPath).delete();
        GifState.paused = true;
        finish();
    }
}
