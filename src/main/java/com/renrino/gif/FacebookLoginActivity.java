/*
 * Logs the user into Facebook with the Session API and fetches their name and profile picture.
 * onCreate shows a cancelable progress dialog, reuses the active session or builds a new one, and
 * either opens it for reading with statusCallback watching state changes or, if it is already
 * open, requests the profile at once. onActivityResult passes the login result to the session and
 * shows a failure toast when the result was not handled, no request is pending, or the session is
 * not open. pendingRequest survives activity recreation through the saved instance state.
 */
package com.renrino.gif;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;

import java.util.ArrayList;
import java.util.List;

public class FacebookLoginActivity extends Activity {
	
	Session session;
    /**
     * True once onCreate has started opening the session; it is checked when the login result
     * comes back.
     */
    boolean pendingRequest;
    String accessToken = "";
    ProgressDialog progressDialog = null;
    
    final void fetchUserProfile() {
    	Bundle bundle = new Bundle();
    	// Asks only for the name and a picture 192 pixels wide; the response goes to
    	// FacebookRequestCallback.
    	bundle.putString("fields", "name,picture.width(192)");
    	Request me=new Request(Session.getActiveSession(),mePath,bundle,HttpMethod.GET,new FacebookRequestCallback(FacebookLoginActivity.this));
    	Request.executeBatchAsync(me);
    }
    
    static String mePath="me";
    
    private Session.StatusCallback statusCallback = new FacebookSessionCallback(this);
    
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        Log.d("gifcamera debug", "onActivityResult: ");
        // session.onActivityResult always runs first, because the other checks come after it in
        // the short-circuit.
        if (!session.onActivityResult(this, requestCode, resultCode, data) || !pendingRequest || !session.getState().isOpened()) {
        	Toast.makeText(FacebookLoginActivity.this, R.string.login_failed,Toast.LENGTH_LONG).show();
        	progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebook_login_dialog);

        List<String> permissions = new ArrayList<String>();
        permissions.add("publish_actions");
        progressDialog = ProgressDialog.show(FacebookLoginActivity.this, getString(R.string.login_progress_dialog_title), getString(R.string.login_progress_dialog_message), true, true);
        Session session = Session.getActiveSession();
        // A closed session cannot be reopened, so a new one is built and made active.
        if (session == null || session.getState().isClosed()) {
            session = new Session.Builder(FacebookLoginActivity.this).setApplicationId(getString(R.string.store_page_id)).build();
            Session.setActiveSession(session);
        }
        this.session = session;
        if (!session.isOpened()) {
            pendingRequest = true;
            session.openForRead( new Session.OpenRequest(FacebookLoginActivity.this).setCallback(statusCallback));
        } else {
            accessToken = session.getAccessToken();
            Log.d("gifcamera debug","expiretime: "+session.getExpirationDate().getTime());
            fetchUserProfile();
        }
    	// The cancel and dismiss listeners are attached after the login flow has started, on both
    	// branches.
    	progressDialog.setOnCancelListener(new FacebookCancelListener(this));
    	progressDialog.setOnDismissListener(new FacebookDismissListener(this));
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // Same key as in onSaveInstanceState; the current value is the fallback when the key is
        // absent.
        pendingRequest = state.getBoolean("com.renrino.gif.facebook:PendingRequest", pendingRequest);
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putBoolean("com.renrino.gif.facebook:PendingRequest", pendingRequest);
    }
    
}
