/*
 * Overrides every advertiser hook. The union adapter is always built, while each other adapter is
 * built only when its availability check passes; otherwise null is returned and the request falls
 * through to the next mediation. The Facebook and AdMob adapters also get a test device id read
 * from the request params.
 */
package com.ucweb.union.ads.mediation.factory;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.ads.AdmobSupport;
import com.ucweb.union.ads.FacebookSupport;
import com.ucweb.union.ads.UnitySupport;
import com.ucweb.union.ads.VungleSupport;
import com.ucweb.union.ads.mediation.adapter.timed.TimedRefreshAdProvider;
import com.ucweb.union.ads.google.GoogleInterstitialAdapter;
import com.ucweb.union.ads.mediation.adapter.facebook.InterstitialAdProvider;
import com.ucweb.union.ads.unionsdk.UnionInterstitialAdapter;
import com.ucweb.union.ads.mediation.adapter.unity.UnityAdAdapter;
import com.ucweb.union.ads.mediation.adapter.vungle.VungleAdAdapter;
import com.ucweb.union.ads.mediation.adapter.BaseAdProvider;
import com.ucweb.union.ads.mediation.config.model.AdConfig;
import com.ucweb.union.base.param.ParamMap;

/**
 * Builds the interstitial or fullscreen adapter of each advertiser, AdColony, Unity and Vungle
 * included.
 */
public final class ExtendedAdapterFactory extends AdapterFactory {
    @Override
    public final BaseAdProvider createUnionAdapter(String requestId, AdConfig adConfig, ParamMap paramMap) {
        // There is no availability check here, so this hook never returns null.
        return new UnionInterstitialAdapter(requestId, adConfig);
    }

    @Override
    public final BaseAdProvider createFacebookAdapter(String requestId, AdConfig adConfig, ParamMap paramMap) {
        InterstitialAdProvider interstitialAdProvider = null;
        if (FacebookSupport.isInterstitialAvailable()) {
            interstitialAdProvider = new InterstitialAdProvider(requestId, adConfig);
            // Key 102 of the request ParamMap holds the test device id, and the field is set to
            // null when that key is absent.
            interstitialAdProvider.testDeviceId = (String) ParamMap.read(paramMap, 102, null);
        }
        return interstitialAdProvider;
    }

    @Override
    public final BaseAdProvider createAdmobAdapter(String requestId, AdConfig adConfig, ParamMap paramMap) {
        GoogleInterstitialAdapter googleInterstitialAdapter = null;
        if (AdmobSupport.isInterstitialAvailable()) {
            googleInterstitialAdapter = new GoogleInterstitialAdapter(requestId, adConfig);
            // Uses the same key 102 lookup as the Facebook hook, but gated by the AdMob
            // interstitial check.
            googleInterstitialAdapter.testDeviceId = (String) ParamMap.read(paramMap, 102, null);
        }
        return googleInterstitialAdapter;
    }

    @Override
    public final BaseAdProvider createVungleAdapter(String requestId, AdConfig adConfig) {
        if (VungleSupport.isAvailable()) {
            return new VungleAdAdapter(requestId, adConfig);
        }
        return null;
    }

    @Override
    public final BaseAdProvider createUnityAdapter(String requestId, AdConfig adConfig) {
        if (UnitySupport.isAvailable()) {
            return new UnityAdAdapter(requestId, adConfig);
        }
        return null;
    }

    @Override
    public final BaseAdProvider createAdColonyAdapter(String requestId, AdConfig adConfig) {
        // AdColony availability is asked of AdEnvironment rather than a per-SDK support class, and
        // a TimedRefreshAdProvider is returned when it holds.
        if (AdEnvironment.isAdColonyAvailable()) {
            return new TimedRefreshAdProvider(requestId, adConfig);
        }
        return null;
    }
}
