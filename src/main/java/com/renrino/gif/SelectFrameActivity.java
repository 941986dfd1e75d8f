/*
 * Shows each frame in GifState.frames with a checkbox, together with a speed bar and a reverse
 * checkbox, then encodes the chosen frames to a GIF in the background. onCreate rebuilds
 * GifState.frameSelected with one TRUE entry per frame and hands this activity to small listener
 * objects that react to the controls. startEncoding picks a new output path, shows a progress
 * dialog the user cannot cancel and queues a GifSaveTask. Progress updates and completion both
 * come back through onEvent, which opens WorkActivity on success and shows a toast otherwise.
 */
package com.renrino.gif;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.renrino.data.GifSaveTask;
import com.renrino.data.GifState;

import java.util.ArrayList;

import listen5.tech.task.ProgressUpdate;
import listen5.tech.task.QueuedTask;
import listen5.tech.task.TaskQueue;
import listen5.tech.util.Callback;
import listen5.tech.util.EventBase;

public class SelectFrameActivity extends BaseActivity implements Callback {

    /**
     * Filled in frame order, so box i matches frame i in GifState.frames and entry i in
     * GifState.frameSelected.
     */
    ArrayList<CheckBox> frameCheckBoxes = new ArrayList<CheckBox>();
    TextView frameLabel;
    CheckBox reverseBox;
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppBaseTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_frame);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_background));
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setTitle(getString(R.string.select_frame_action_bar_title));

        LinearLayout frameList = (LinearLayout) findViewById(R.id.frame_list);
        SelectFrameCheckListener checkListener = new SelectFrameCheckListener(this);
        // Cleared first so that the list holds exactly one entry per frame even if an earlier
        // screen left values in it; stale entries would shift every index.
        GifState.frameSelected.clear();
        for (int i = 0; i < GifState.frames.size(); i++) {
            GifState.frameSelected.add(Boolean.TRUE);
            ImageView image = new ImageView(this);
            image.setImageBitmap((Bitmap) GifState.frames.get(i));
            CheckBox checkBox = new CheckBox(this);
            checkBox.setChecked(true);
            checkBox.setOnCheckedChangeListener(checkListener);
            frameCheckBoxes.add(checkBox);
            LinearLayout item = new LinearLayout(this);
            item.addView(checkBox);
            item.addView(image);
            frameList.addView(item);
        }

        frameLabel = (TextView) findViewById(R.id.frame_label);
        SeekBar speedBar = (SeekBar) findViewById(R.id.speed_seek);
        SelectFrameSeekListener seekListener = new SelectFrameSeekListener(this);
        // Turns the stored delay in milliseconds into a bar position: 100 ms gives 1000 / 100 - 1
        // = 9, a delay of 0 is treated as 1 and gives 999, which the SeekBar limits to its
        // maximum, and 2000 ms gives 0 - 1, raised to 0.
        int progress = Math.max(0, 1000 / Math.max(GifState.delay, 1) - 1);
        speedBar.setProgress(progress);
        speedBar.setOnSeekBarChangeListener(seekListener);
        // The listener is attached after setProgress, so it is called once by hand, with fromUser
        // false, to apply the starting value.
        seekListener.onProgressChanged(speedBar, speedBar.getProgress(), false);

        reverseBox = (CheckBox) findViewById(R.id.reverse_check);
        // Restored before the listener is attached, so setting the saved state does not fire the
        // toggle listener.
        reverseBox.setChecked(GifState.reversed);
        reverseBox.setOnCheckedChangeListener(new SelectFrameToggleListener(this));
    }

    /**
     * The file name is the current time in milliseconds under GifState.gifDir, so each save gets
     * its own name unless two start in the same millisecond. The listener is added before the task
     * is queued so that it is already in place when the task runs.
     */
    final void startEncoding() {
        GifState.currentFile = GifState.gifDir + System.currentTimeMillis() + ".gif";
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(getString(R.string.saving));
        progressDialog.setCancelable(false);
        progressDialog.show();
        GifSaveTask task = new GifSaveTask(this, this);
        task.getProgressEvent().addListener(this);
        new TaskQueue().enqueue(task);
    }

    /**
     * Any event that is not a ProgressUpdate counts as completion, and its sender is taken to be
     * the finished QueuedTask. The dialog closes in both cases; after a failure the activity stays
     * open, and the only message shown is the no-frame-selected toast.
     */
    @Override
    public final void onEvent(Object sender, EventBase event) {
        if (event instanceof ProgressUpdate) {
            progressDialog.setProgress(((ProgressUpdate) event).progress);
            return;
        }
        progressDialog.dismiss();
        if (((QueuedTask) sender).isSucceeded()) {
            GifState.paused = true;
            startActivity(new Intent(this, WorkActivity.class).putExtra("gif_path", GifState.currentFile));
            finish();
        } else {
            Toast.makeText(this, R.string.no_frame_selected, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Back does not leave straight away: it shows the save prompt, and the yes and no buttons are
     * handled by listener objects that hold this activity.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this).setMessage(R.string.save_prompt)
                .setPositiveButton(getString(R.string.yes), new SelectFrameBackListener(this))
                .setNegativeButton(getString(R.string.no), new SelectFrameFinishListener(this)).create().show();
    }
}
