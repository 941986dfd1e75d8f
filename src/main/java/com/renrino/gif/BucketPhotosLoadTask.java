/*
 * Wraps the bucket screen's synchronous bitmap load in a queued task whose compute result is TRUE
 * when the load returns and FALSE when it throws.
 */
package com.renrino.gif;

import listen5.tech.task.QueuedTask;
import listen5.tech.util.Callback;
import listen5.tech.util.Logger;

public final class BucketPhotosLoadTask extends QueuedTask {

    public BucketPhotosLoadTask(BucketPhotosActivity bucketphotosactivity, Callback callback) {
        super(callback);
        activity = bucketphotosactivity;
    }

    @Override
    protected final Boolean compute() {
        boolean flag;
        try {
            activity.loadBitmapSync();
            flag = true;
        } catch(Exception exception) {
            Logger.log(exception);
            flag = false;
        }
        return Boolean.valueOf(flag);
    }

    final BucketPhotosActivity activity;
}
