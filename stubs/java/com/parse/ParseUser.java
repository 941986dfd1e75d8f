// Stand-in for the Parse SDK's ParseUser (the SDK version these pieces come from is not served): signs up, logs in
// with a password or with auth data, links services, on the in-memory ParseServer; keeps the current user.
package com.parse;

import com.parse.auth.ParseAuthenticationProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseUser extends ParseObject {
    static final Map<String, ParseAuthenticationProvider> authenticationProviders = new HashMap<String, ParseAuthenticationProvider>();
    private static ParseUser currentUser;

    JSONObject authData = new JSONObject();
    final Set<String> linkedServiceNames = new HashSet<String>();

    public ParseUser() {
        super("_User");
    }

    /**
     * The current user is held only in this static field, so it is gone once the process ends; the
     * Parse SDK's ParseUser also stores the current user on disk and loads it back in
     * getCurrentUser.
     */
    public static ParseUser getCurrentUser() {
        return currentUser;
    }

    static void saveCurrentUser(ParseUser user) {
        currentUser = user;
    }

    public static ParseUser logIn(String username, String password) {
        JSONObject credentials = new JSONObject();
        try {
            credentials.put("username", username).put("password", password);
        } catch (JSONException e) {
            throw new ParseException(e);
        }
        ParseUser user = new ParseUser();
        user.handleSaveResult("login", (JSONObject) new ParseCommand("login", "_User", null, credentials).perform());
        saveCurrentUser(user);
        return user;
    }

    // logs in the user that has this auth data, signing one up if there is none; an anonymous current user is
    // linked instead, and logs in when another user holds the auth data already (208)
    public static void logInWith(String authType, JSONObject authData, LogInCallback callback) {
        BackgroundTask logIn = new AuthDataSignUpTask(callback, authType, authData);
        if (currentUser != null && currentUser.authData.has("anonymous")) {
            currentUser.linkWith(authType, authData, new SignUpLogInCallback(logIn, callback));
        } else {
            BackgroundTask.startTask(logIn);
        }
    }

    public static void requestPasswordReset(String email) {
        try {
            new ParseCommand("reset", "_User", null, new JSONObject().put("email", email)).perform();
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    void signUp(boolean fromLocalDatastore) {
        handleSaveResult("create", (JSONObject) constructSignUpOrLoginCommand().perform());
        saveCurrentUser(this);
    }

    ParseCommand constructSignUpOrLoginCommand() {
        return new ParseCommand(objectId == null && authData.length() > 0 && !data.has("username") ? "signUpOrLogIn" : "signup",
                "_User", null, withAuthData());
    }

    private JSONObject withAuthData() {
        try {
            return ParseServer.merge(new JSONObject(), data).put("authData", authData);
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    @Override
    void saveWith(CommandCallback handler) {
        ParseCommand command = new ParseCommand(objectId == null ? "signup" : "update", className, objectId, withAuthData());
        command.callback = handler;
        command.perform();
    }

    @Override
    void handleSaveResult(String operation, JSONObject result) {
        super.handleSaveResult(operation, result);
        data.remove("password");
        JSONObject saved = result.optJSONObject("authData");
        if (saved != null) {
            authData = saved;
            linkedServiceNames.clear();
            for (String authType : new JsonKeyIterable(saved)) {
                linkedServiceNames.add(authType);
            }
        }
    }

    void synchronizeAuthData(String authType) {
        ParseAuthenticationProvider provider = authenticationProviders.get(authType);
        if (provider != null && !provider.restoreAuthentication(authData.optJSONObject(authType))) {
            authData.remove(authType);
            linkedServiceNames.remove(authType);
        }
    }

    void stripAnonymity() {
        if (authData.has("anonymous")) {
            authData.remove("anonymous");
            linkedServiceNames.remove("anonymous");
        }
    }

    void restoreAnonymity(JSONObject anonymousData) {
        if (anonymousData != null) {
            try {
                authData.put("anonymous", anonymousData);
                linkedServiceNames.add("anonymous");
            } catch (JSONException e) {
                throw new ParseException(e);
            }
        }
    }

    // an anonymous user not yet on the server is signed up now; one already there is saved
    void resolveLaziness(boolean save) {
        if (objectId == null) {
            signUp(false);
        } else if (save) {
            save();
        }
    }

    void linkWith(String authType, JSONObject authData, SaveCallback callback) {
        BackgroundTask.startTask(new LinkAndSaveTask(this, callback, authType, authData));
    }
}
