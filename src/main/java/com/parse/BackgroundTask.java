/*
 * Runs a subclass's compute() on an AsyncTask worker thread and hands its result or ParseException
 * to an optional callback on the main thread. Subclasses supply only compute(), and startTask
 * launches them. The result and error fields carry values from doInBackground across to
 * onPostExecute.
 */
package com.parse;

import android.os.AsyncTask;

abstract class BackgroundTask<T> extends AsyncTask<Void, Void, Void> {
    // These will be used in a callback.

    private T result = null;
    private ParseException error = null;
    private InternalCallback<T> callback;

    BackgroundTask(InternalCallback<T> callback) {
        this.callback = callback;
    }

    static int startTask(BackgroundTask<?> task) {
        task.execute();

        // Always returns 0, whatever the outcome; the real result arrives later through the
        // callback.
        return 0;
    }

    private Void runCompute() {
        try {
            result = compute();
        } catch (ParseException e) {
            this.error = e;
        }

        return null;
    }

    public abstract T compute() throws ParseException;

    @Override protected Void doInBackground(Void... voids) {
        return runCompute();
    }

    @Override protected void onPostExecute(Void result) {
        // A null callback, as DeleteEventuallyTask passes, makes completion silent.
        if (callback != null) {
            callback.internalDone(this.result, error);
        }
    }

}
