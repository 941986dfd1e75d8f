/*
 * Turns an authentication provider's outcome into a login. A cancel completes the login callback
 * with neither user nor error, and an error arrives wrapped in a ParseException. On success, the
 * auth data and callback go to ParseUser.logInWith under the provider's auth type.
 */
package com.parse;

import com.parse.auth.ParseAuthenticationProvider;

import org.json.JSONObject;

final class LogInAuthCallback implements ParseAuthenticationProvider.ParseAuthenticationCallback {
    final ParseAuthenticationProvider provider;
    final LogInCallback callback;

    LogInAuthCallback(ParseAuthenticationProvider provider, LogInCallback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public final void onCancel() {
        this.callback.internalDone(null, null);
    }

    @Override
    public final void onError(Throwable t) {
        this.callback.internalDone(null, new ParseException(t));
    }

    @Override
    public final void onSuccess(JSONObject obj) {
        ParseUser.logInWith(this.provider.getAuthType(), obj, this.callback);
    }
}
