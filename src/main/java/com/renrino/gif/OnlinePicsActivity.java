/*
 * Grid of works listed by the app's server. retry hides the retry button and queues an
 * OnlinePicsLoadTask, which fills pics. onEvent then copies pics into the adapter on success, or
 * shows the retry button on failure so the user can start another load. Tapping a cell reaches
 * onPicClicked, which opens OnlineDetailActivity for that work.
 */
package com.renrino.gif;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.renrino.data.GifState;
import com.renrino.gif.adapter.OnlinePicsAdapter;
import com.renrino.gif.model.OnlinePic;

import java.util.ArrayList;
import java.util.List;

import listen5.tech.task.QueuedTask;
import listen5.tech.task.TaskQueue;
import listen5.tech.util.Callback;
import listen5.tech.util.EventBase;

public class OnlinePicsActivity extends BaseActivity implements Callback {
    /**
     * The value after "list=" is GifState.worksList, appended in retry.
     */
    static final String WORKS_URL = "http://mobile.gifstudio.example/works.jsp?list=";

    /**
     * Filled by OnlinePicsLoadTask and read only after the task reports success; the adapter keeps
     * its own copy.
     */
    final List<OnlinePic> pics = new ArrayList<OnlinePic>();
    View selectedView;
    View retryButton;
    OnlinePicsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppBaseTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_pics);
        setUpActionBar(R.string.home_online);

        adapter = new OnlinePicsAdapter(this, BitmapFactory.decodeResource(getResources(), R.drawable.default_image),
                new OnlinePicsItemClickListener(this));
        ((GridView) findViewById(R.id.online_grid)).setAdapter(adapter);
        retryButton = findViewById(R.id.retry_button);
        retryButton.setOnClickListener(new OnlinePicsRetryListener(this));
        // The first load starts right away, the same way a retry does.
        retry();
    }

    final void retry() {
        retryButton.setVisibility(View.GONE);
        new TaskQueue().enqueue(new OnlinePicsLoadTask(this, WORKS_URL + GifState.worksList));
    }

    @Override
    public final void onEvent(Object sender, EventBase event) {
        if (((QueuedTask) sender).isSucceeded()) {
            adapter.setPics(pics);
        } else {
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes gifUrl and content under the "gif_url" and "content" keys that OnlineDetailActivity
     * reads.
     */
    final void onPicClicked(OnlinePic pic, ImageView view) {
        startActivity(new Intent(this, OnlineDetailActivity.class).putExtra("gif_url", pic.gifUrl).putExtra("content", pic.content));
    }
}
