/*
 * Runs ParseUser.logIn with the stored username and password as a background task, returning its
 * result from compute.
 */
package com.parse;

final class LogInTask extends BackgroundTask {
    final String username;
    final String password;

    LogInTask(InternalCallback callback, String username, String password) {
        super(callback);
        this.username = username;
        this.password = password;
    }

    @Override
    public final Object compute() throws ParseException {
        return ParseUser.logIn(username, password);
    }
}
