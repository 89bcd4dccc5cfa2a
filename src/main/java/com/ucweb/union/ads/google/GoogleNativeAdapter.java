/*
 * Loads a Google native ad and flattens it into an AdData keyed by the numeric slots the Union
 * native adapter also fills, then posts event 1001. The adapter registers itself with the loader
 * as its h callback, so a successful load arrives in a(g), while load errors go through
 * NativeAdListener. Impression and click reports are not forwarded to Google; both methods only
 * log.
 */
package com.ucweb.union.ads.google;

import android.util.Log;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.b.g;
import com.google.android.gms.ads.b.h;
import com.google.android.gms.ads.b.j;
import com.google.android.gms.ads.b.k;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.f;
import com.ucweb.union.ads.AdAsset;
import com.ucweb.union.ads.AdData;
import com.ucweb.union.ads.mediation.adapter.AdEvent;
import com.ucweb.union.ads.mediation.adapter.NativeProvider;
import com.ucweb.union.ads.mediation.config.model.AdConfig;
import com.ucweb.union.base.param.ParamMap;
import com.ucweb.union.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GoogleNativeAdapter extends NativeProvider implements h, k {

    private com.google.android.gms.ads.b_2 adLoader;
    /**
     * Assigned together with the inherited adData in a(g), so both refer to the same object.
     */
    private AdData  nativeAd;

    private a_2      adListener = new NativeAdListener(this);

    public GoogleNativeAdapter(String requestId, AdConfig adConfig) {
        super(requestId, adConfig);
    }

    @Override
    public final void reportImpression() {
        Log.e("GoogleAdapter", "Google is not support local broadcast mode");
    }

    @Override
    public final void reportClick() {
        Log.e("GoogleAdapter", "Google is not support local broadcast mode");
    }

    @Override
    public final void load() {

        f builder = new f();
        if ( !StringUtils.isEmpty(testDeviceId) ) {
            builder.b(d_2.a).b(testDeviceId);
        }
        d_2 request = builder.a();

        com.google.android.gms.ads.b.c_2 options = new com.google.android.gms.ads.b.e()
             .b(true)
             .a(true)
             .a();

        // Only the h form of this adapter is passed to the builder; adListener receives load
        // failures.
        adLoader = new com.google.android.gms.ads.c_2(context.getApplicationContext(), adConfig.getString("placement_id"))
             .a((h) this)
             .a(adListener)
             .a(options)
             .a();

        adLoader.a(request);
    }

    @Override
    public void a(g googleNativeAd) {

        ParamMap        params = new ParamMap();
        List<com.google.android.gms.ads.b.b_2> googleImages = googleNativeAd.c();
        List<AdAsset> adAssets = new ArrayList<>();

        // Null entries in the image list are skipped, so the list under key 301 can be shorter
        // than the SDK's list, or empty if every entry is null.
        for ( com.google.android.gms.ads.b.b_2 googleImage : googleImages ) {
            if ( googleImage != null ) {
                adAssets.add(new AdAsset(googleImage.b().toString(), googleImage.c()));
            }
        }
        params.put(301, adAssets);

        com.google.android.gms.ads.b.b_2 googleIcon = googleNativeAd.e();
        // Without an icon, key 201 is left unset; the Union adapter stores null there instead.
        if ( googleIcon != null ) {
            params.put(201, new AdAsset(googleIcon.b().toString(), googleIcon.c()));
        }

        // Keys 101, 100 and 102 are the keys the Union adapter fills with title, description and
        // call to action. Here they hold the string forms of d(), b() and f().
        params.put(101, googleNativeAd.d().toString());
        params.put(100, googleNativeAd.b().toString());
        params.put(102, googleNativeAd.f().toString());

        params.put(104, googleNativeAd.g());
        // Key 105 is filled only by this adapter; the Union native adapter never sets it.
        params.put(105, googleNativeAd.i());

        // The config's refresh_interval is copied into the ad data under key 1001, so readers of
        // the AdData get it next to the ad fields.
        params.put(1001, adConfig.getInt("refresh_interval"));

        nativeAd = adData = new AdData(params);
        eventBus.post(new AdEvent(this, 1001, requestId));
    }

    /**
     * Empty: nothing is built or posted for this kind of ad.
     */
    @Override
    public void a(j customTemplateAd) {
    }

}
