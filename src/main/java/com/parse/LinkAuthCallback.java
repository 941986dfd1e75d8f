/*
 * Turns an authentication provider's outcome into linking that provider to a user. A cancel
 * completes the save callback with no error, and an error arrives wrapped in a ParseException. On
 * success, the returned auth data and the same callback go to user.linkWith under the provider's
 * auth type.
 */
package com.parse;

import com.parse.auth.ParseAuthenticationProvider;

import org.json.JSONObject;

final class LinkAuthCallback implements ParseAuthenticationProvider.ParseAuthenticationCallback {
    final ParseUser user;
    final ParseAuthenticationProvider provider;
    final SaveCallback callback;

    LinkAuthCallback(ParseUser user, ParseAuthenticationProvider provider, SaveCallback callback) {
        this.user = user;
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public final void onCancel() {
        callback.internalDone(null, null);
    }

    @Override
    public final void onError(Throwable t) {
        callback.internalDone(null, new ParseException(t));
    }

    @Override
    public final void onSuccess(JSONObject obj) {
        user.linkWith(provider.getAuthType(), obj, this.callback);
    }
}
