/*
 * Screen for sending a finished GIF to the app's upload service, optionally with Facebook and
 * Twitter accounts. onCreate shows the file from "gif_path", reads whether each account is stored,
 * and pre-checks the box named by "snsName". shareTo starts a sign-in for one network; the
 * Facebook sign-in comes back through onActivityResult. send gathers the text, the path and the
 * chosen accounts' details into a map, hands it to UploadService and closes the screen.
 */
package com.renrino.gif;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.renrino.data.UploadService;
import com.renrino.social.FacebookAccountStore;
import com.renrino.social.TwitterAccountStore;
import com.renrino.social.TwitterLogin;

import java.util.HashMap;

import listen5.tech.util.Logger;

public class ShareActivity extends BaseActivity {

    /**
     * Set anew each time shareTo starts a Twitter sign-in.
     */
    static TwitterLogin twitterLogin;

    String gifPath;
    CheckBox facebookCheck;
    CheckBox twitterCheck;
    /**
     * The Linked flags record whether an account is stored. send reads only the Bound flags, which
     * mark the accounts chosen for this upload.
     */
    boolean facebookLinked;
    boolean twitterLinked;
    boolean facebookBound;
    boolean twitterBound;
    EditText shareText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppBaseTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share);
        setUpActionBar(R.string.share_action_bar_title);

        gifPath = getIntent().getStringExtra("gif_path");
        ((ImageView) findViewById(R.id.gif_view)).setImageBitmap(BitmapFactory.decodeFile(gifPath));
        shareText = (EditText) findViewById(R.id.share_text);
        facebookCheck = (CheckBox) findViewById(R.id.facebook_check);
        twitterCheck = (CheckBox) findViewById(R.id.twitter_check);
        facebookLinked = new FacebookAccountStore(this).isBound();
        twitterLinked = new TwitterAccountStore(this).isBound();
        ShareCheckListener checkListener = new ShareCheckListener(this);
        facebookCheck.setOnCheckedChangeListener(checkListener);
        twitterCheck.setOnCheckedChangeListener(checkListener);
        findViewById(R.id.send_button).setOnClickListener(new ShareSendListener(this));
        String snsName = getIntent().getStringExtra("snsName");
        // Set after the listeners are attached, so a box checked here fires ShareCheckListener as
        // if the user had ticked it. Any snsName other than "facebook" or "twitter" leaves both
        // boxes clear.
        facebookCheck.setChecked("facebook".equals(snsName));
        twitterCheck.setChecked("twitter".equals(snsName));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from the Facebook sign-in: the box stays checked only with a bound account
        facebookLinked = new FacebookAccountStore(this).isBound();
        // Any return, whatever its codes, re-reads the store; an account with no token or a past
        // expiry clears both the flag and the box.
        facebookBound = facebookLinked;
        facebookCheck.setChecked(facebookLinked);
    }

    /**
     * Any value other than "facebook" starts a Twitter sign-in with a ShareTwitterCallback.
     */
    final void shareTo(String sns) {
        if ("facebook".equals(sns)) {
            startActivityForResult(new Intent(this, FacebookLoginActivity.class), 0);
        } else {
            twitterLogin = new TwitterLogin(this);
            twitterLogin.authorize(new ShareTwitterCallback(this));
        }
    }

    final void send() {
        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put("picPath", gifPath);
        values.put("content", shareText.getText().toString());
        values.put("privacy", "0");
        try {
            // If the version lookup throws, the error is logged and the map goes without a
            // "version" key.
            values.put("version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
            Logger.log(e);
        }
        if (facebookBound) {
            FacebookAccountStore facebook = new FacebookAccountStore(this);
            values.put("access_token", facebook.getToken());
            values.put("snsUserName", facebook.getName());
            values.put("snsUserId", facebook.getId());
            values.put("head", facebook.getPictureUrl());
        }
        // Twitter fields carry a 2 suffix so both accounts fit in the same map, plus the token
        // secret.
        if (twitterBound) {
            TwitterAccountStore twitter = new TwitterAccountStore(this);
            values.put("access_token2", twitter.getToken());
            values.put("snsUserName2", twitter.getName());
            values.put("snsUserId2", twitter.getUserId());
            values.put("head2", twitter.getImageUrl());
            values.put("twitterSecret", twitter.getSecret());
        }
        // The map travels as an intent extra; finish closes the screen right after startService
        // and leaves the upload to the service.
        startService(new Intent(this, UploadService.class).putExtra("values", values).putExtra("runningThreadNum", 1));
        finish();
    }
}
