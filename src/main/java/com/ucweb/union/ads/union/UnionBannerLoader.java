package com.ucweb.union.ads.union;

import android.view.View;

import com.ucweb.union.ads.common.web.BusinessUrlHandler;
import com.ucweb.union.ads.common.web.WebViewComponent;
import com.ucweb.union.ads.common.web.WebViewComponentFactory;
import com.ucweb.union.ads.mediation.config.model.AdConfig;
import com.ucweb.union.ads.union.component.AdsComponent;

/** Loads a union banner and shows its content in a web view component. */
public final class UnionBannerLoader {
    public final UnionAdRequest adRequest;
    /** The banner's web view, once loaded. */
    public View view;

    public UnionBannerLoader(AdConfig config, final UnionAdCallback callback) {
        adRequest = new UnionAdRequest(config, "banner", "", callback, new UnionAdRequest.AdReceiver() {
            @Override
            public void onAd(UnionAdResponse response) {
                AdsComponent component = new AdsComponent(response, callback);
                WebViewComponent wvc = WebViewComponentFactory.create(response.ad.optString("html"),
                        new BusinessUrlHandler(component), null);
                if (wvc == null) {
                    callback.onAdError(com.ucweb.union.ads.AdError.NO_FILL);
                    return;
                }
                view = wvc.webView;
                callback.onAdLoaded(response);
            }
        });
    }
}
