package com.ucweb.union.ads.union;

import com.ucweb.union.ads.mediation.config.model.AdConfig;
import com.ucweb.union.ads.union.browser.UrlOpener;
import com.ucweb.union.ads.union.model.UnionNativeAd;

/** Loads a union native ad and reports its impressions and clicks. */
public final class UnionNativeLoader {
    public final UnionAdRequest adRequest;
    /** The loaded ad's content. */
    public UnionNativeAd ad;
    private final UnionAdCallback callback;
    private UnionAdResponse response;

    public UnionNativeLoader(AdConfig config, final UnionAdCallback callback, String unitId) {
        this.callback = callback;
        adRequest = new UnionAdRequest(config, "native", unitId, callback, new UnionAdRequest.AdReceiver() {
            @Override
            public void onAd(UnionAdResponse r) {
                response = r;
                ad = new UnionNativeAd(r.ad);
                callback.onAdLoaded(r);
            }
        });
    }

    public void reportImpression() {
        if (response != null) {
            response.reportImpression();
            callback.onAdShown();
        }
    }

    public void reportClick() {
        if (response != null) {
            response.reportClick();
            UrlOpener.open(response.ad.optString("click_through"));
            callback.onAdClicked();
        }
    }
}
