package com.renrino.gif;

/**
 * Keeps a reference to the share screen for an interface from the Weibo SDK; it adds no behaviour
 * of its own.
 */
final class ShareWeiboCallback implements com.sina.weibo.sdk.api.a.f {
    final ShareActivity activity;

    ShareWeiboCallback(ShareActivity shareactivity) {
        activity = shareactivity;
    }
}
