/*
 * A WebView that marks its owning component as touched on any touch event; that flag later decides
 * whether URLs are opened or only reported.
 */
package com.ucweb.union.ads.common.web;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

final class ClickTrackingWebView extends WebView {

    private WebViewComponent owner;

    ClickTrackingWebView(WebViewComponent owner, Context context) {
        super(context);

        this.owner = owner;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        owner.touched = true;

        return super.onTouchEvent(event);
    }
}
