/*
 * An AdController for interstitials whose show() forwards to the loaded provider and whose hooks
 * record interstitial_success and interstitial_fail. With the Unity adapter, show() calls
 * UnityAds.show(); the SDK's onShow then posts AdEvent 1002, which AdController dispatches as a
 * show to the request.
 */
package com.ucweb.union.ads.mediation.controller;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.mediation2.AdProvider;
import com.ucweb.union.ads.mediation.adapter.BaseAdProvider;
import com.ucweb.union.ads.mediation.adapter.InterstitialProvider;
import com.ucweb.union.ads.common.queue.TaskQueue;
import com.ucweb.union.ads.mediation.factory.AdapterFactory;
import com.ucweb.union.base.event.EventBus;

public final class InterstitialController extends AdController {
    public InterstitialController(EventBus bus, TaskQueue taskQueue, AdapterFactory factory) {
        super(bus, taskQueue, factory);
    }

    public final void show(String adKey) {
        // Does nothing when no ad is loaded for the key; a loaded provider that is not an
        // InterstitialProvider throws ClassCastException.
        InterstitialProvider ad = (InterstitialProvider) this.loadedAds.get(adKey);
        if (ad != null) {
            ad.show();
        }
    }

    @Override
    protected final void onAdDiscarded(String adKey) {
    }

    @Override
    protected final void onAdFailed(AdProvider request, BaseAdProvider loaded, AdError error) {
        AdEnvironment.trackEvent("interstitial_fail", request.getPlacementId(), loaded != null ? loaded.getAdvertiser() : "N/A", error.getCode());
    }

    @Override
    protected final void onAdSuccess(String adKey, AdProvider request, BaseAdProvider loaded) {
        AdEnvironment.trackEvent("interstitial_success", request.getPlacementId(), loaded.getAdvertiser(), 0);
    }
}
