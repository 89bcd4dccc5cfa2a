/*
 * Routes a URL by whether the user touched the ad view. Touched URLs are opened, and untouched
 * ones are only reported as a click event for the ad. The URL is reported as handled in both
 * cases.
 */
package com.ucweb.union.ads.common.web;

import com.ucweb.union.ads.LogMessageBuilder;
import com.ucweb.union.ads.union.component.AdsComponent;
import com.ucweb.union.ads.union.browser.UrlOpener;

/**
 * 起点组件事件处理组件。
 */
public final class BusinessUrlHandler {


    public AdsComponent bridge;

    public BusinessUrlHandler(AdsComponent component) {
        bridge = component;
    }

    public boolean handleUrl(boolean touched, String url) {
        if (!touched) {
            bridge.eventListener.onEvent("EVCoreBusinessMediation",
                       LogMessageBuilder.buildClickMessage(bridge.adConfig.getAdId(),url, true));
        } else {
            UrlOpener.open(url);
        }
        return true;
    }
}
