/*
 * Keeps one Facebook account in the private SharedPreferences "facebook_account"; save writes all
 * fields, and the getters return null when nothing is stored.
 */
package com.renrino.social;

import android.content.Context;
import android.content.SharedPreferences;

public final class FacebookAccountStore {
    private final SharedPreferences prefs;

    public FacebookAccountStore(Context context) {
        prefs = context.getSharedPreferences("facebook_account", Context.MODE_PRIVATE);
    }

    /**
     * commit writes synchronously, so isBound sees the new values as soon as save returns.
     */
    public final void save(String token, String name, String pictureUrl, String id, long expires) {
        prefs.edit().putString("token", token).putString("name", name).putString("picture_url", pictureUrl)
                .putString("id", id).putLong("expires", expires).commit();
    }

    public final boolean isBound() {
        // Bound needs a token and an expiry later than now, in epoch milliseconds; with no stored
        // expiry it reads as 0, which is never ahead.
        return getToken() != null && prefs.getLong("expires", 0) > System.currentTimeMillis();
    }

    public final String getToken() {
        return prefs.getString("token", null);
    }

    public final String getName() {
        return prefs.getString("name", null);
    }

    public final String getPictureUrl() {
        return prefs.getString("picture_url", null);
    }

    public final String getId() {
        return prefs.getString("id", null);
    }
}
