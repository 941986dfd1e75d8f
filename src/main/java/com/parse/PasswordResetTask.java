package com.parse;

final class PasswordResetTask extends ParseAsyncTask2 {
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
