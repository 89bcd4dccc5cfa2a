/*
 * An AdController for banners that exposes the loaded ad's view and records banner_success and
 * banner_fail tracking events; it keeps no state per key, so discarding needs no cleanup.
 */
package com.ucweb.union.ads.mediation.controller;

import android.view.View;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.mediation2.AdProvider;
import com.ucweb.union.ads.mediation.adapter.BaseAdProvider;
import com.ucweb.union.ads.mediation.adapter.ViewAdProvider;
import com.ucweb.union.ads.common.queue.TaskQueue;
import com.ucweb.union.ads.mediation.factory.AdapterFactory;
import com.ucweb.union.base.event.EventBus;

public final class BannerController extends AdController {
    public BannerController(EventBus bus, TaskQueue taskQueue, AdapterFactory factory) {
        super(bus, taskQueue, factory);
    }

    public final View getBannerView(String adKey) {
        // Needs a loaded ViewAdProvider for the key: a missing key throws NullPointerException and
        // any other provider type throws ClassCastException.
        return ((ViewAdProvider) this.loadedAds.get(adKey)).getView();
    }

    @Override
    protected final void onAdDiscarded(String adKey) {
    }

    @Override
    protected final void onAdFailed(AdProvider request, BaseAdProvider loaded, AdError error) {
        // N/A stands in for the advertiser when nothing loaded; the success hook below sends 0
        // where failure sends the error code.
        AdEnvironment.trackEvent("banner_fail", request.getPlacementId(), loaded != null ? loaded.getAdvertiser() : "N/A", error.getCode());
    }

    @Override
    protected final void onAdSuccess(String adKey, AdProvider request, BaseAdProvider loaded) {
        AdEnvironment.trackEvent("banner_success", request.getPlacementId(), loaded.getAdvertiser(), 0);
    }
}
