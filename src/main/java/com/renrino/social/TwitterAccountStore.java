/*
 * Keeps one Twitter account in the private SharedPreferences "twitter_account", including the
 * token and its secret taken from an AccessToken; getters return null when nothing is stored.
 */
package com.renrino.social;

import android.content.Context;
import android.content.SharedPreferences;

import twitter4j.auth.AccessToken;

public final class TwitterAccountStore {
    private final SharedPreferences prefs;

    public TwitterAccountStore(Context context) {
        prefs = context.getSharedPreferences("twitter_account", Context.MODE_PRIVATE);
    }

    /**
     * commit writes synchronously before returning.
     */
    public final void save(AccessToken token, String name, String imageUrl, String userId) {
        prefs.edit().putString("token", token.getToken()).putString("secret", token.getTokenSecret())
                .putString("name", name).putString("image_url", imageUrl).putString("user_id", userId).commit();
    }

    public final boolean isBound() {
        // Unlike FacebookAccountStore, only the token's presence counts; no expiry is kept.
        return getToken() != null;
    }

    public final String getToken() {
        return prefs.getString("token", null);
    }

    public final String getSecret() {
        return prefs.getString("secret", null);
    }

    public final String getName() {
        return prefs.getString("name", null);
    }

    public final String getImageUrl() {
        return prefs.getString("image_url", null);
    }

    public final String getUserId() {
        return prefs.getString("user_id", null);
    }
}
