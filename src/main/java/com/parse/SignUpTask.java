/*
 * Background task that signs the stored user up, passing false, and yields null; a ParseException
 * thrown by signUp propagates out of compute.
 */
package com.parse;

final class SignUpTask extends BackgroundTask {
    final ParseUser user;

    SignUpTask(ParseUser user, InternalCallback callback) {
        super(callback);
        this.user = user;
    }

    @Override
    public final Object compute() throws ParseException {
        user.signUp(false);
        return null;
    }
}
