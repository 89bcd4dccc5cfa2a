/*
 * Loads a Union native ad through UnionNativeLoader for a given unitId, copies the loaded
 * UnionNativeAd fields into an AdData under numeric keys, then posts event 1001. Impression and
 * click reports are forwarded to the loader only when the config's mode is 2; in any other mode
 * this adapter drops them.
 */
package com.ucweb.union.ads.unionsdk;

import com.ucweb.union.ads.AdAsset;
import com.ucweb.union.ads.AdData;
import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.mediation.adapter.AdEvent;
import com.ucweb.union.ads.mediation.adapter.NativeProvider;
import com.ucweb.union.ads.mediation.config.model.AdConfig;
import com.ucweb.union.ads.union.UnionAdCallback;
import com.ucweb.union.ads.union.UnionAdResponse;
import com.ucweb.union.ads.union.UnionNativeLoader;
import com.ucweb.union.ads.union.model.UnionNativeAd;
import com.ucweb.union.base.param.ParamMap;

import java.util.List;

public final class UnionNativeAdapter
                  extends      NativeProvider
                  implements   UnionAdCallback {
    /**
     * Fixed at construction and handed to every loader this adapter creates.
     */
    private final String unitId;
    private UnionNativeLoader nativeLoader;
    private AdData  nativeAd;

    public UnionNativeAdapter(String requestId, AdConfig adConfig, String unitId) {
        super(requestId, adConfig);
        this.unitId = unitId;
    }

    @Override
    public final void reportImpression() {
        // Only mode 2 forwards the report. Before load, nativeLoader is null and the report is
        // skipped even in mode 2.
        switch (adConfig.getInt("mode")) {
            case 2:
                if ( this.nativeLoader != null ) {
                    this.nativeLoader.reportImpression();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public final void reportClick() {
        // Same rule as reportImpression: forward only in mode 2 and only once a loader exists.
        switch (adConfig.getInt("mode")) {
            case 2:
                if ( this.nativeLoader != null ) {
                    this.nativeLoader.reportClick();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public final void load() {
        this.nativeLoader = new UnionNativeLoader(adConfig, this, unitId);
        nativeLoader.adRequest.load();
    }

    @Override
    public final void onAdLoaded(UnionAdResponse response) {
        // The ad is read from the loader, not from the response argument, so the loader must have
        // set ad before it calls back.
        UnionNativeAd unionAd = this.nativeLoader.ad;
        ParamMap params = new ParamMap();

        List<AdAsset> images = unionAd.getIcons();
        // Only the first icon is kept; a list of three icons stores index 0 and drops the other
        // two. A null icon list stores null under key 201.
        params.put(201,        images == null ? null : images.get(0));

        // All images go under key 301 as returned, with no null filtering, unlike the Google
        // native adapter.
        params.put(301,       unionAd.getImages());
        params.put(101,       unionAd.getTitle());
        params.put(100, unionAd.getDescription());
        params.put(102, unionAd.getCallToAction());
        params.put(104,        unionAd.getRating());

        // Uses the same refresh_interval key as the Google native adapter, so both adapters fill
        // the same slot in their AdData.
        params.put(1001, adConfig.getInt("refresh_interval"));

        this.nativeAd = adData = new AdData(params);
        eventBus.post(new AdEvent(this, 1001, requestId));
    }

    @Override
    public final void onAdShown() {
        eventBus.post(new AdEvent(this, 1002, requestId));
    }

    /**
     * Closing posts no event for native ads.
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
