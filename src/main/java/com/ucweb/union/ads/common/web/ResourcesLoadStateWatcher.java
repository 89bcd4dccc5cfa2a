/*
 * A JavaScript bridge that the page calls with its content size once the content has laid out. It
 * stores the size on the component. When a handler exists, it also marks the ad loaded, reports a
 * loaded event with sizes in px and dp plus the collected resource URLs, and then clears that
 * list.
 */
package com.ucweb.union.ads.common.web;

import android.webkit.JavascriptInterface;

import com.ucweb.union.ads.LogMessageBuilder;
import com.ucweb.union.ads.union.component.AdsComponent;
import com.ucweb.union.base.annotation.KeepAll;

@KeepAll
public class ResourcesLoadStateWatcher {
    final WebViewComponent owner;

    public ResourcesLoadStateWatcher(WebViewComponent sharedValue) {
        this.owner = sharedValue;
    }

    @JavascriptInterface
    public void onLoaded(int width, int height) {
        owner.resourceWidth = width;
        owner.resourceHeight = height;
        if (owner.listener != null) {
            final BusinessUrlHandler handler = owner.listener;
            AdsComponent.markLoaded(handler.bridge);
            final int pxWidth = owner.resourceWidth;
            final int pxHeight = owner.resourceHeight;
            final int dpWidth = AdsComponent.pxToDp(pxWidth);
            final int dpHeight = AdsComponent.pxToDp(pxHeight);
            AdsComponent.updateMetrics();
            handler.bridge.eventListener.onEvent("EVCoreProductMediation",
                    LogMessageBuilder.buildLoadedMessage(handler.bridge.adConfig.getAdId(), dpWidth, dpHeight,
                            pxWidth, pxHeight, AdsComponent.getResourceUrls(handler.bridge)));
            // The list is cleared after reporting, so a later onLoaded call covers only URLs
            // collected since this one.
            AdsComponent.getResourceUrls(handler.bridge).clear();
        }
    }
}
