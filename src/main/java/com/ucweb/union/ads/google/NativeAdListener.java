/*
 * Reports only Google native load failures, as code 1000 events carrying a mapped AdError. Every
 * other callback keeps the a_2 base behaviour, and GoogleNativeAdapter posts successful loads
 * itself.
 */
package com.ucweb.union.ads.google;

import com.google.android.gms.ads.a_2;
import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.AdErrorMapper;
import com.ucweb.union.ads.mediation.adapter.AdEvent;

final class NativeAdListener extends a_2 {

    private GoogleNativeAdapter adapter;

    NativeAdListener(GoogleNativeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void a(int errorCode) {
        AdError  error = AdErrorMapper.toAdError(errorCode);
        AdEvent  event = new AdEvent(adapter, 1000, adapter.requestId, error);
        adapter.eventBus.post(event);
    }

}
