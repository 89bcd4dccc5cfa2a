/*
 * Loads a Google interstitial and shows it on demand. Load and display callbacks reach the
 * eventBus through InterstitialAdListener, while show itself posts only an error, and only when
 * there is nothing it can display.
 */
package com.ucweb.union.ads.google;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.f;
import com.google.android.gms.ads.j;
import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.mediation.adapter.AdEvent;
import com.ucweb.union.ads.mediation.adapter.InterstitialProvider;
import com.ucweb.union.ads.mediation.config.model.AdConfig;
import com.ucweb.union.base.util.StringUtils;

public class GoogleInterstitialAdapter extends InterstitialProvider {

    private j interstitial;
    private a_2 adListener = new InterstitialAdListener(this);

    public GoogleInterstitialAdapter(String requestId, AdConfig adConfig) {
        super(requestId, adConfig);
    }

    @Override
    public final void show() {
        // Two cases post an AdError with code 1002 under event code 1000 instead of showing: show
        // before any load, when interstitial is null, and a loaded object whose a() check returns
        // false.
        if ( interstitial != null && interstitial.a() ) {
            interstitial.b();
        } else {
            eventBus.post(new AdEvent(this, 1000, requestId, new AdError(1002, "I/Not ready")));
        }
    }

    @Override
    public final void load() {
        f builder = new f();
        if ( !StringUtils.isEmpty(testDeviceId) ) {
            builder.b(d_2.a).b(testDeviceId);
        }
        d_2 request = builder.a();

        // Each load replaces the previous interstitial object, so show acts on the most recent
        // request.
        interstitial = new j(context.getApplicationContext());
        interstitial.a(adConfig.getString("placement_id"));
        interstitial.a(adListener);

        interstitial.a(request);
    }

}
