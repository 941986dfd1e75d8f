/*
 * Adapts a save callback to a login callback: on success it passes the current user, on error code
 * 208 it restarts the stored task, otherwise it reports the error.
 */
package com.parse;

final class SignUpLogInCallback extends SaveCallback {
    final BackgroundTask task;
    final LogInCallback callback;

    SignUpLogInCallback(BackgroundTask task, LogInCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void done(ParseException e) {
        if (e != null) {
            if (e.getCode() == 208) {
                BackgroundTask.startTask(task);
            } else {
                // With a null callback the error is dropped.
                if (callback != null) {
                    callback.internalDone(null, e);
                }
            }
        } else if (callback != null) {
            callback.internalDone(ParseUser.getCurrentUser(), null);
        }
    }
}
