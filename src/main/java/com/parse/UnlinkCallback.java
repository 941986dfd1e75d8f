/*
 * Save callback that finishes unlinking an auth type from a user. Only a successful save changes
 * the user. It removes the type from the user's auth data and linked service names, and passes
 * null to restoreAuthentication on any provider registered for that type.
 */
package com.parse;

import com.parse.auth.ParseAuthenticationProvider;

final class UnlinkCallback extends SaveCallback {
    final ParseUser user;
    final String authType;
    final SaveCallback callback;

    UnlinkCallback(ParseUser user, String authType, SaveCallback callback) {
        this.user = user;
        this.authType = authType;
        this.callback = callback;
    }

    @Override
    public final void done(ParseException e) {
        if (e == null) {
            user.authData.remove(authType);
            user.linkedServiceNames.remove(authType);
            if (ParseUser.authenticationProviders.containsKey(authType)) {
                ((ParseAuthenticationProvider) ParseUser.authenticationProviders.get(authType)).restoreAuthentication(null);
            }
        }
        // A null wrapped callback is allowed, and then the outcome only affects the user;
        // otherwise the error, or null, is passed on.
        if (callback != null) {
            callback.internalDone(null, e);
        }
    }
}
