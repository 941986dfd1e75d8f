/*
 * Background task that requests a password reset for the stored email and yields null as its
 * result.
 */
package com.parse;

final class PasswordResetTask extends BackgroundTask {
    final String email;

    PasswordResetTask(InternalCallback callback, String email) {
        super(callback);
        this.email = email;
    }

    @Override
    public final Object compute() {
        ParseUser.requestPasswordReset(email);
        return null;
    }
}
