/*
 * The main WebView client of the component. When a URL handler is present, it records loaded
 * resource URLs on the ad and reports page completion. It also turns every navigation into an
 * external open after a touch, or a click event without one. Without a handler, navigation and
 * request interception fall back to the default behavior.
 */
package com.ucweb.union.ads.common.web;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ucweb.union.ads.LogMessageBuilder;
import com.ucweb.union.ads.union.component.AdsComponent;
import com.ucweb.union.ads.union.browser.UrlOpener;

final class ComponentWebViewClient extends WebViewClient {

    private WebViewComponent owner;

    ComponentWebViewClient(WebViewComponent owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // 不做处理。
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        if (owner.listener != null) {
            // 只记录真实的资源链接，排除内联数据。
            if (!url.startsWith("data:") && !url.contains("<html")) {
                AdsComponent.getResourceUrls(owner.listener.bridge).add(url);
            }
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (owner.listener != null) {
            owner.listener.bridge.eventListener.onPageFinished();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (owner.listener != null) {
            final AdsComponent bridge = owner.listener.bridge;
            // ClickTrackingWebView sets touched on any touch and nothing shown here resets it.
            // After one touch, every later navigation is therefore opened externally.
            if (owner.touched) {
                UrlOpener.open(url);
            } else {
                bridge.eventListener.onEvent("EVCoreBusinessMediation",
                        LogMessageBuilder.buildClickMessage(bridge.adConfig.getAdId(), url, false));
            }
            // Returning true keeps the navigation out of this WebView in both branches.
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    @Deprecated
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Null means there is no substitute response, so the WebView loads the resource itself.
        if (owner.listener != null) {
            return null;
        }

        return super.shouldInterceptRequest(view, url);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        request.getUrl().toString();

        if (owner.listener != null) {
            return null;
        }

        return super.shouldInterceptRequest(view, request);
    }
}
