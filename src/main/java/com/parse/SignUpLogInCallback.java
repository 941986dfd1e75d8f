package com.parse;

final class SignUpLogInCallback extends SaveCallback {
    final ParseAsyncTask2 task;
    final LogInCallback callback;

    SignUpLogInCallback(ParseAsyncTask2 task, LogInCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void done(ParseException e) {
        if (e != null) {
            if (e.getCode() == 208) {
                ParseAsyncTask2.startTask(task);
            } else {
                if (callback != null) {
                    callback.internalDone(null, e);
                }
            }
        } else if (callback != null) {
            callback.internalDone(ParseUser.getCurrentUser(), null);
        }
    }
}
