/*
 * Creates a new ParseUser from third-party auth data on a background task, sends the
 * sign-up-or-login command and saves the resulting user as current.
 */
package com.parse;

import org.json.JSONException;
import org.json.JSONObject;

final class AuthDataSignUpTask extends BackgroundTask {
    final String authType;
    final JSONObject authData;

    AuthDataSignUpTask(InternalCallback callback, String authType, JSONObject data) {
        super(callback);
        this.authType = authType;
        this.authData = data;
    }

    private ParseUser runCompute() throws ParseException {
        ParseUser user = new ParseUser();
        try {
            // The auth data is stored under its type, and the type is also recorded as a linked
            // service; a JSON failure becomes a ParseException.
            user.authData.put(authType, authData);
            user.linkedServiceNames.add(authType);
        } catch (JSONException e) {
            throw new ParseException(e);
        }
        user.handleSaveResult("create", (JSONObject) user.constructSignUpOrLoginCommand().perform());
        user.synchronizeAuthData(authType);
        ParseUser.saveCurrentUser(user);
        return user;
    }

    @Override
    public final Object compute() throws ParseException {
        return runCompute();
    }
}
