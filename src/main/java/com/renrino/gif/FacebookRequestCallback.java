/*
 * Handles the result of the Facebook profile request. It reads name, id and picture URL from the
 * response JSON and saves them with activity.accessToken and the active session's expiry through
 * FacebookAccountStore. Any failure shows a toast. The progress dialog is dismissed either way.
 */
package com.renrino.gif;

import android.util.Log;
import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.renrino.social.FacebookAccountStore;

import org.json.JSONObject;

final class FacebookRequestCallback implements Request.Callback {
    final FacebookLoginActivity activity;

    FacebookRequestCallback(FacebookLoginActivity facebookloginactivity) {
        activity = facebookloginactivity;
    }

    @Override
    public final void onCompleted(Response response) {
        JSONObject jsonobject;
        String name;
        String id;
        String pictureUrl;
        long l;
        try {
            Log.d("gifcamera debug", response.toString());
            // A response without a graph object throws here and goes to the catch.
            jsonobject = response.getGraphObject().getInnerJSONObject();
            // Missing name, id or url fields become empty strings, but a missing picture or data
            // object throws and skips the save.
            name = jsonobject.optString("name", "");
            id = jsonobject.optString("id", "");
            pictureUrl = jsonobject.getJSONObject("picture").getJSONObject("data").optString("url", "");
            FacebookAccountStore store = new FacebookAccountStore(activity);
            // The token is the one FacebookSessionCallback stored on the activity before the
            // profile request.
            String token = activity.accessToken;
            // Expiry is stored as epoch milliseconds taken from the active session.
            l = Session.getActiveSession().getExpirationDate().getTime();
            store.save(token, name, pictureUrl, id, l);
        } catch(Exception exception) {
            Toast.makeText(activity, R.string.profile_failed, Toast.LENGTH_LONG).show();
        }
        // The dialog is dismissed after both success and failure, so the activity is not left
        // waiting.
        activity.progressDialog.dismiss();
    }
}
