/*
 * Links auth data of one type to a given user and saves it on a background task, putting the
 * user's anonymous auth data back if the save fails.
 */
package com.parse;

import org.json.JSONException;
import org.json.JSONObject;

final class LinkAndSaveTask extends BackgroundTask {
    final ParseUser user;
    final String authType;
    final JSONObject authData;

    LinkAndSaveTask(ParseUser user, InternalCallback callback, String authType, JSONObject authData) {
        super(callback);
        this.user = user;
        this.authType = authType;
        this.authData = authData;
    }

    private Void runCompute() throws ParseException {
        JSONObject anonymousData = null;
        ParseUser user = this.user;
        try {
            user.authData.put(authType, authData);
            user.linkedServiceNames.add(authType);
            // The anonymous entry is captured before stripAnonymity so it can be handed to
            // restoreAnonymity on failure; it is null when the user has none.
            anonymousData = user.authData.optJSONObject("anonymous");
            this.user.stripAnonymity();
            user.dirty = true;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
        try {
            user.save();
            user.synchronizeAuthData(authType);
            return null;
        } catch (ParseException pe) {
            this.user.restoreAnonymity(anonymousData);
            throw pe;
        } catch (Exception e) {
            this.user.restoreAnonymity(anonymousData);
            throw new ParseException(e);
        }
    }

    @Override
    public final Object compute() throws ParseException {
        return runCompute();
    }
}
