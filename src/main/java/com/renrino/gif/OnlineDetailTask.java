/*
 * Makes sure the file for a key is in the file cache as a queued task: compute gives TRUE at once
 * if it is already cached, otherwise the result of downloading it with the given downloader.
 */
package com.renrino.gif;

import com.renrino.data.FileCache;
import listen5.tech.download.HttpDownloader;
import listen5.tech.task.QueuedTask;
import listen5.tech.util.Callback;

public final class OnlineDetailTask extends QueuedTask {

    public OnlineDetailTask(OnlineDetailActivity onlinedetailactivity, String s, HttpDownloader httpdownloader, Callback callback) {
        super(callback);
        activity = onlinedetailactivity;
        key = s;
        request = httpdownloader;
    }

    @Override
    protected final Boolean compute() {
        // Checking the cache first avoids a network request for a key already stored.
        if (FileCache.isCached(key))
            return Boolean.valueOf(true);
        else
            return Boolean.valueOf(FileCache.download(key, request));
    }

    final OnlineDetailActivity activity;
    String key;
    HttpDownloader request;
}
