/*
 * Shows a just-made GIF from the "gif_path" extra with four share buttons, each with its own
 * listener. shareToSns opens ShareActivity, passing the file and the current snsName.
 */
package com.renrino.gif;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.renrino.social.WeixinShareHelper;

public class WorkActivity extends BaseActivity {

    String gifPath;
    /**
     * Not set in this class; ShareActivity pre-checks the box whose name equals it, "facebook" or
     * "twitter".
     */
    String snsName;
    WeixinShareHelper wechatApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppBaseTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work);
        setUpActionBar(R.string.work_action_bar_title);

        gifPath = getIntent().getStringExtra("gif_path");
        wechatApi = new WeixinShareHelper(this);
        ((ImageView) findViewById(R.id.gif_view)).setImageBitmap(BitmapFactory.decodeFile(gifPath));
        findViewById(R.id.facebook_share_button).setOnClickListener(new WorkFacebookListener(this));
        findViewById(R.id.weibo_share_button).setOnClickListener(new WorkSinaWeiboListener(this));
        findViewById(R.id.weixin_share_button).setOnClickListener(new WorkWeixinListener(this));
        findViewById(R.id.weixin_timeline_button).setOnClickListener(new WorkWeixinTimelineListener(this));
    }

    /**
     * Opens ShareActivity with snsName and gifPath under the "snsName" and "gif_path" keys it
     * reads.
     */
    final void shareToSns() {
        startActivity(new Intent(this, ShareActivity.class).putExtra("snsName", snsName).putExtra("gif_path", gifPath));
    }
}
