/*
 * Links auth data of one type to the current user on a background task and, if that does not
 * complete, removes the link and restores the anonymous data.
 */
package com.parse;

import org.json.JSONException;
import org.json.JSONObject;

final class LinkCurrentUserTask extends BackgroundTask {
    final String authType;
    final JSONObject authData;

    LinkCurrentUserTask(InternalCallback callback, String authType, JSONObject data) {
        super(callback);
        this.authType = authType;
        this.authData = data;
    }

    private ParseUser runCompute() throws ParseException {
        boolean success = false;
        ParseUser user = ParseUser.getCurrentUser();
        // Captured before anonymity is stripped, since restoreAnonymity needs the old value on
        // rollback.
        JSONObject anonymousData = user.authData.optJSONObject("anonymous");
        ParseUser.getCurrentUser().stripAnonymity();

        try {
            user.authData.put(authType, authData);
            user.linkedServiceNames.add(authType);
            user.resolveLaziness(true);
            // Set only after resolveLaziness returns, so the finally block rolls back on any
            // exception, runtime ones included.
            success = true;
            return ParseUser.getCurrentUser();
        } catch (JSONException e) {
            throw new ParseException(e);
        } finally {
            // Undo the link if it did not complete.
            if (!success) {
                user.authData.remove(authType);
                user.linkedServiceNames.remove(authType);
                user.restoreAnonymity(anonymousData);
            }
        }
    }

    @Override
    public final Object compute() throws ParseException {
        return runCompute();
    }
}
