/*
 * The client of a popup WebView; it lets only the first URL through to the component's handler and
 * blanks everything after it. Whichever of the three callbacks runs first sets handled. After
 * that, navigations are consumed and requests get an empty HTML page. When a handler exists, the
 * first intercepted request is passed to it and is also answered with that empty page.
 */
package com.ucweb.union.ads.common.web;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;

final class PopupWebViewClient extends WebViewClient {

    private ComponentChromeClient chromeClient;
    private boolean userGesture;
    /**
     * All three callbacks share this flag, so whichever runs first claims the URL for this popup.
     */
    private boolean handled = false;

    PopupWebViewClient(ComponentChromeClient chromeClient, boolean userGesture) {
        this.chromeClient = chromeClient;
        this.userGesture = userGesture;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        final boolean consumed;

        if (!handled) {
            handled = true;
            final BusinessUrlHandler listener = chromeClient.owner.listener;
            if (listener != null) {
                // The handler opens or reports the URL and returns true, so the popup itself does
                // not navigate.
                consumed = listener.handleUrl(userGesture, url);
            } else {
                // With no handler, the default decision applies, and only for the first URL.
                consumed = super.shouldOverrideUrlLoading(view, url);
            }
        } else {
            // Later URLs are consumed without being reported.
            consumed = true;
        }

        return consumed;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        final String url = request.getUrl().toString();

        final WebResourceResponse pret;
        // Intercepted requests also set the flag. If the first URL arrives here, a later
        // shouldOverrideUrlLoading call only consumes its URL and does not pass it on.
        if (handled) {
            // 屏蔽后续 “页面载入”。
            pret = new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream("<html></html>".getBytes()));
        } else {
            handled = true;
            final BusinessUrlHandler listener = chromeClient.owner.listener;
            if (listener != null) {
                listener.handleUrl(userGesture, url);
                // The handler's result is ignored here, and the popup always gets an empty page.
                pret = new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream("<html></html>".getBytes()));
            } else {
                pret = super.shouldInterceptRequest(view, request);
            }
        }

        return pret;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        final WebResourceResponse pret;

        if (handled) {
            // 屏蔽后续 “页面载入”。
            pret = new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream("<html></html>".getBytes()));
        } else {
            handled = true;
            final BusinessUrlHandler listener = chromeClient.owner.listener;
            if (listener != null) {
                listener.handleUrl(userGesture, url);
                pret = new WebResourceResponse("text/html", "utf-8", new ByteArrayInputStream("<html></html>".getBytes()));
            } else {
                pret = super.shouldInterceptRequest(view, url);
            }
        }

        return pret;
    }
}
