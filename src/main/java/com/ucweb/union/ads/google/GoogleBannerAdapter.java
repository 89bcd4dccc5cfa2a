/*
 * Loads a Google banner into a newly built AdView and hands that view out through getView. Load
 * outcomes reach the mediation layer only through the BannerAdListener, which is attached before
 * the request is sent.
 */
package com.ucweb.union.ads.google;

import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.f;
import com.google.android.gms.ads.g;
import com.ucweb.union.ads.mediation.adapter.ViewAdProvider;
import com.ucweb.union.ads.mediation.config.model.AdConfig;
import com.ucweb.union.base.util.StringUtils;

public class GoogleBannerAdapter extends ViewAdProvider {

    private AdView    adView;
    /**
     * Built once per adapter and reused by every AdView that load creates.
     */
    private a_2 adListener = new BannerAdListener(this);

    public GoogleBannerAdapter(String requestId, AdConfig adConfig) {
        super(requestId, adConfig);
    }

    @Override
    public final View getView() {
        // Null until load has run; after that it returns the view from the latest load.
        return adView;
    }

    @Override
    public final void load() {
        f builder = new f();
        // The test device is added to the request only when the inherited testDeviceId is
        // non-empty.
        if ( !StringUtils.isEmpty(testDeviceId) ) {
            builder.b(d_2.a).b(testDeviceId);
        }
        d_2 request = builder.a();

        adView = new AdView(context.getApplicationContext());
        adView.setAdSize(g.g);
        adView.setAdUnitId(adConfig.getString("placement_id"));
        // The listener is set before the request is sent so that this load's callbacks reach it.
        adView.setAdListener(adListener);

        adView.a(request);
    }

}
