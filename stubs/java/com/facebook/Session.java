// Stand-in for Facebook SDK 3's Session (a sign-in service, not rebuilt). A session opens only for the account
// that a test's or a try's own call gave setAccount(); with none, opening fails and the callback gets the error.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

public class Session {
    private static Session activeSession;
    static JSONObject account;
    private SessionState state = SessionState.CREATED;
    private String accessToken;
    private Date expirationDate;

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    // the stand-in account: its "me" answers this name, id and picture URL
    public static void setAccount(String name, String id, String pictureUrl) throws Exception {
        account = name == null ? null : new JSONObject().put("name", name).put("id", id)
                .put("picture", new JSONObject().put("data", new JSONObject().put("url", pictureUrl)));
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    public void openForRead(final OpenRequest request) {
        // Opens or fails at once from setAccount alone, with no login screen, unlike the SDK,
        // whose openForRead shows Facebook's login through the activity.
        final Exception error = account == null ? new Exception("no Facebook account") : null;
        if (error == null) {
            state = SessionState.OPENED;
            accessToken = UUID.randomUUID().toString();
            expirationDate = new Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000);
        } else {
            state = SessionState.CLOSED_LOGIN_FAILED;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                request.callback.call(Session.this, state, error);
            }
        });
    }

    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return state.isOpened();
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public SessionState getState() {
        return state;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setApplicationId(String applicationId) {
            return this;
        }

        /**
         * The context and application id are dropped here, unlike the SDK's Builder, which keeps
         * them for the session.
         */
        public Session build() {
            return new Session();
        }
    }

    public static class OpenRequest {
        StatusCallback callback;

        public OpenRequest(Activity activity) {
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }
    }
}
