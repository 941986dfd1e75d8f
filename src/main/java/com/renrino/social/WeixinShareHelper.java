/*
 * Picks one of two WeChat share activities by target, aims an ACTION_SEND intent carrying the
 * GIF's file URI straight at it, and starts it from the given context. share just uses the context
 * the helper was made with.
 */
package com.renrino.social;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.renrino.gif.R;

import java.io.File;

/**
 * Hands a GIF to WeChat with an Intent to its share screens: a chat ("weixin") or the timeline ("weixin_timeline").
 */
public final class WeixinShareHelper {
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Context context;

    public WeixinShareHelper(Context context) {
        this.context = context;
    }

    public final void share(String path, String target) {
        shareFrom(context, path, target);
    }

    public final void shareFrom(Context from, String path, String target) {
        // Any target other than "weixin_timeline", null included, opens the chat screen.
        String screen = "weixin_timeline".equals(target) ? ".ui.tools.ShareToTimeLineUI" : ".ui.tools.ShareImgUI";
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/gif")
                .setComponent(new ComponentName(WECHAT_PACKAGE, WECHAT_PACKAGE + screen))
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        try {
            from.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(from, R.string.wechat_not_installed, Toast.LENGTH_LONG).show();
        }
    }
}
