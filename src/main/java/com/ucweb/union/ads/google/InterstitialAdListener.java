/*
 * Maps each of the five Google interstitial callbacks to exactly one AdEvent for the owning
 * GoogleInterstitialAdapter, tagged with its requestId. The banner listener, by contrast, posts
 * two events from one callback and nothing from two others.
 */
package com.ucweb.union.ads.google;

import com.google.android.gms.ads.a_2;
import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.AdErrorMapper;
import com.ucweb.union.ads.mediation.adapter.AdEvent;

final class InterstitialAdListener extends a_2 {

    private GoogleInterstitialAdapter adapter;

    InterstitialAdListener(GoogleInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void a() {
        // a() sends 1002 and b() sends 1001, the codes the Union adapters post for shown and
        // loaded.
        adapter.eventBus.post(new AdEvent(adapter, 1002, adapter.requestId));
    }

    @Override
    public final void b() {
        adapter.eventBus.post(new AdEvent(adapter, 1001, adapter.requestId));
    }

    @Override
    public final void a(int errorCode) {

        // The raw SDK code is mapped to an AdError and carried under event code 1000.
        AdError  error = AdErrorMapper.toAdError(errorCode);
        AdEvent  event = new AdEvent(adapter, 1000, adapter.requestId, error);
        adapter.eventBus.post(event);
    }

    @Override
    public final void c() {
        // c() and d() post 1003 and 1004, the codes the Union adapters post from onAdClosed and
        // onAdClicked.
        adapter.eventBus.post(new AdEvent(adapter, 1003, adapter.requestId));
    }

    @Override
    public final void d() {
        adapter.eventBus.post(new AdEvent(adapter, 1004, adapter.requestId));
    }
}
