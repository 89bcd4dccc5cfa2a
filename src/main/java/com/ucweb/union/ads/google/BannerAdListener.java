/*
 * Translates Google banner callbacks into AdEvents for the owning GoogleBannerAdapter. The adapter
 * creates one listener for itself and attaches it to every AdView it loads, so each event carries
 * the adapter's requestId at the moment the callback fires.
 */
package com.ucweb.union.ads.google;

import com.google.android.gms.ads.a_2;
import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.AdErrorMapper;
import com.ucweb.union.ads.mediation.adapter.AdEvent;

/**
 * Relays banner callbacks to the adapter's eventBus as AdEvents tagged with the request id.
 */
final class BannerAdListener extends a_2 {

    private GoogleBannerAdapter adapter;

    BannerAdListener(GoogleBannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void a() {
        adapter.eventBus.post(new AdEvent(adapter, 1004, adapter.requestId));
    }

    @Override
    public final void b() {
        // One callback posts two events, 1001 and then 1002. The Union adapters post these same
        // codes from their separate onAdLoaded and onAdShown callbacks.
        adapter.eventBus.post(new AdEvent(adapter, 1001, adapter.requestId));
        adapter.eventBus.post(new AdEvent(adapter, 1002, adapter.requestId));
    }

    @Override
    public final void a(int errorCode) {

        // The SDK's raw error code becomes an AdError and is sent under code 1000, the code the
        // Union adapters post from onAdError.
        AdError  error = AdErrorMapper.toAdError(errorCode);
        AdEvent  event = new AdEvent(adapter, 1000, adapter.requestId, error);
        adapter.eventBus.post(event);
    }

    /**
     * c() and d() are left empty, so these two callbacks post nothing for banners.
     */
    @Override
    public final void c() {

    }

    @Override
    public final void d() {

    }
}
