// Stand-in for the Parse SDK's own AsyncTask (the SDK version these pieces come from is not served): doInBackground
// runs on a thread of its own, onPostExecute on the main thread with its result.
package com.parse.os;

import android.os.Handler;
import android.os.Looper;

public abstract class ParseAsyncTask {

    protected abstract Object doInBackground(Object[] params);

    protected void onPostExecute(Object result) {
    }

    public final void execute(final Object... params) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread("ParseAsyncTask") {
            @Override
            public void run() {
                final Object result = doInBackground(params);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        }.start();
    }
}
