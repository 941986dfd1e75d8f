// Stand-in for the Parse SDK's authentication provider (the SDK version these pieces come from is not served): a
// service that a user can log in with or link (its type names it in the user's auth data).
package com.parse.auth;

import org.json.JSONObject;

public interface ParseAuthenticationProvider {

    String getAuthType();

    // takes the auth data kept for the user (null once unlinked); false if the provider cannot use it
    boolean restoreAuthentication(JSONObject authData);

    interface ParseAuthenticationCallback {
        void onSuccess(JSONObject authData);

        void onCancel();

        void onError(Throwable error);
    }
}
