/*
 * Drives a Union banner through a UnionBannerLoader and acts as that loader's UnionAdCallback,
 * turning each callback into an AdEvent on the eventBus. load must run before getView, since the
 * view is read from the loader created there.
 */
package com.ucweb.union.ads.unionsdk;

import android.view.View;

import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.mediation.adapter.AdEvent;
import com.ucweb.union.ads.mediation.adapter.ViewAdProvider;
import com.ucweb.union.ads.mediation.config.model.AdConfig;
import com.ucweb.union.ads.union.UnionAdCallback;
import com.ucweb.union.ads.union.UnionAdResponse;
import com.ucweb.union.ads.union.UnionBannerLoader;

public final class UnionBannerAdapter
                  extends      ViewAdProvider
                  implements   UnionAdCallback {

    private UnionBannerLoader bannerView;

    public UnionBannerAdapter(String requestId, AdConfig adConfig) {
        super(requestId, adConfig);
    }

    @Override
    public final View getView() {
        // Requires load to have run first, because bannerView is assigned only in load.
        return bannerView.view;
    }

    @Override
    public final void load() {
        // A new loader is created on each load. The adapter passes itself, so the loader's
        // callbacks come back to the methods below.
        bannerView = new UnionBannerLoader(adConfig, this);
        bannerView.adRequest.load();
    }

    @Override
    public final void onAdLoaded(UnionAdResponse response) {
        eventBus.post(new AdEvent(this, 1001, requestId));
        // The impression is reported as soon as the banner loads, after the load event is posted.
        // This adapter has no separate impression call.
        response.reportImpression();
    }

    @Override
    public final void onAdShown() {
        eventBus.post(new AdEvent(this, 1002, requestId));
    }

    /**
     * Closing a banner posts no event.
     */
    @Override
    public final void onAdClosed() {
    }

    @Override
    public final void onAdClicked() {
        eventBus.post(new AdEvent(this, 1004, requestId));
    }

    @Override
    public final void onAdError(AdError error) {
        eventBus.post(new AdEvent(this, 1000, requestId, error));
    }

}
