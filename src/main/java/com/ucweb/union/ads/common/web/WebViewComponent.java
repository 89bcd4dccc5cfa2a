/*
 * Builds and configures one WebView for ad content and holds the state its helpers share: the URL
 * handler, whether the user has touched the view, and the content size reported by script. The
 * view's touch tracking, page client, chrome client and script bridge all read or write these
 * fields through the component.
 */
package com.ucweb.union.ads.common.web;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.net.http.UserAgentProvider;

/**
 * Union WebView 组件，一个 WebContent 的驱动对象。
 */
public class WebViewComponent {

    static final String TAG = WebViewComponent.class.getSimpleName();

    public final WebView webView;
    final BusinessUrlHandler listener;

    public boolean touched = false;
    public int resourceWidth = 0;
    public int resourceHeight = 0;

    public WebViewComponent(BusinessUrlHandler listener) {
        this.listener = listener;

        webView = new ClickTrackingWebView(this, AdEnvironment.context);
        // Together with the LOAD_NO_CACHE mode set below, this makes content load fresh instead of
        // from the cache.
        webView.clearCache(true);

        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setHorizontalFadingEdgeEnabled(false);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setScrollbarFadingEnabled(false);
        webView.setFadingEdgeLength(0);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        WebSettings settings = webView.getSettings();
        // If any setting throws, the error is ignored and the remaining settings in this block are
        // skipped. The bridge and the clients below are still installed.
        try {
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
            // This is required for ComponentChromeClient.onCreateWindow to be called for new
            // windows.
            settings.setSupportMultipleWindows(true);
            settings.setUserAgentString(UserAgentProvider.getUserAgent());

            settings.setDisplayZoomControls(false);
            settings.setBuiltInZoomControls(false);
            settings.setSupportZoom(false);
        } catch (Throwable ignored) {
        }

        // Exposed to script under the name resourcesLoadStateWatcher, which is the name the
        // factory's page script calls.
        webView.addJavascriptInterface(new ResourcesLoadStateWatcher(this), "resourcesLoadStateWatcher");

        webView.setWebViewClient(new ComponentWebViewClient(this));
        webView.setWebChromeClient(new ComponentChromeClient(this));
    }
}
