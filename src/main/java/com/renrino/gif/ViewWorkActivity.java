/*
 * Shows an album GIF loaded through GifState.loadGif by displaying its first frame, with edit and
 * delete buttons. Deleting removes the file, sets GifState.paused and finishes.
 */
package com.renrino.gif;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renrino.data.GifState;

import java.io.File;

public class ViewWorkActivity extends BaseActivity {

    String gifPath;
    AlertDialog confirmDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppBaseTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_work);
        setUpActionBar(R.string.my_work_action_bar_title);

        gifPath = getIntent().getStringExtra("gif_path");
        GifState.loadGif(gifPath);
        // A file that yields no frames leaves the image view empty instead of failing on get(0).
        if (GifState.frames.size() > 0) {
            ((ImageView) findViewById(R.id.gif_view)).setImageBitmap((Bitmap) GifState.frames.get(0));
        }
        View editButton = findViewById(R.id.edit_button);
        // The view_work layout is shared with ViewMyWorkActivity; only this screen makes the edit
        // button visible.
        editButton.setVisibility(View.VISIBLE);
        editButton.setOnClickListener(new ViewWorkStartListener(this));
        findViewById(R.id.delete_button).setOnClickListener(new ViewWorkDeleteClickListener(this));
    }

    final void deleteWork() {
        new File(gifPath).delete();
        GifState.paused = true;
        finish();
    }
}
