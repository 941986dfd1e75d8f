/*
 * Passes every URL the sign-in page is about to load to TwitterLogin.onPageLoading; true means the
 * WebView does not load it.
 */
package com.renrino.social;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TwitterWebViewClient extends WebViewClient {
    final TwitterLogin login;

    TwitterWebViewClient(TwitterLogin login) {
        this.login = login;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return login.onPageLoading(url);
    }
}
