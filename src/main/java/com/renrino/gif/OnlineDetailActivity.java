/*
 * Shows one online work. Its text comes straight from the "content" extra, and its picture is
 * fetched by an OnlineDetailTask on a TaskQueue. When the task reports back through onEvent, the
 * picture is decoded from the file FileCache.cachePath gives for the "gif_url" extra; a failed
 * task shows a toast instead.
 */
package com.renrino.gif;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrino.data.FileCache;

import listen5.tech.download.HttpDownloader;
import listen5.tech.task.QueuedTask;
import listen5.tech.task.TaskQueue;
import listen5.tech.util.Callback;
import listen5.tech.util.EventBase;

public class OnlineDetailActivity extends BaseActivity implements Callback {

    String gifUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppBaseTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_detail);
        setUpActionBar(R.string.home_online);

        gifUrl = getIntent().getStringExtra("gif_url");
        ((TextView) findViewById(R.id.content_text)).setText(getIntent().getStringExtra("content"));
        // This activity is passed both as the task's context and as its callback, so the result
        // arrives in onEvent.
        new TaskQueue().enqueue(new OnlineDetailTask(this, gifUrl, new HttpDownloader(), this));
    }

    @Override
    public final void onEvent(Object sender, EventBase event) {
        if (((QueuedTask) sender).isSucceeded()) {
            ((ImageView) findViewById(R.id.gif_view)).setImageBitmap(BitmapFactory.decodeFile(FileCache.cachePath(gifUrl)));
        } else {
            Toast.makeText(this, R.string.download_failed, Toast.LENGTH_LONG).show();
        }
    }
}
