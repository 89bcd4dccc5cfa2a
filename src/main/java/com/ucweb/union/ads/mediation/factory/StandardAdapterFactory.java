/*
 * Each hook hands AdRequestTask a banner adapter for its advertiser, or null when that SDK's
 * support class reports banners unavailable, which sends the request on to the next mediation.
 */
package com.ucweb.union.ads.mediation.factory;

import com.ucweb.union.ads.AdmobSupport;
import com.ucweb.union.ads.FacebookSupport;
import com.ucweb.union.ads.google.GoogleBannerAdapter;
import com.ucweb.union.ads.mediation.adapter.facebook.BannerAdProvider;
import com.ucweb.union.ads.unionsdk.UnionBannerAdapter;
import com.ucweb.union.ads.mediation.adapter.BaseAdProvider;
import com.ucweb.union.ads.mediation.config.model.AdConfig;
import com.ucweb.union.base.param.ParamMap;

/**
 * Builds the banner adapter of each advertiser: union, Facebook and AdMob.
 */
public final class StandardAdapterFactory extends AdapterFactory {
    @Override
    public final BaseAdProvider createUnionAdapter(String requestId, AdConfig adConfig, ParamMap paramMap) {
        // This adapter is built without any availability check, so the union hook never yields
        // null here.
        return new UnionBannerAdapter(requestId, adConfig);
    }

    @Override
    public final BaseAdProvider createFacebookAdapter(String requestId, AdConfig adConfig, ParamMap paramMap) {
        BannerAdProvider bannerAdProvider = null;
        if (FacebookSupport.isBannerAvailable()) {
            bannerAdProvider = new BannerAdProvider(requestId, adConfig);
            // The test device id comes from request param key 102 and stays null when that key is
            // absent.
            bannerAdProvider.testDeviceId = (String) ParamMap.read(paramMap, 102, null);
        }
        return bannerAdProvider;
    }

    @Override
    public final BaseAdProvider createAdmobAdapter(String requestId, AdConfig adConfig, ParamMap paramMap) {
        GoogleBannerAdapter googleBannerAdapter = null;
        // Gated by AdMob's banner availability, which is separate from the interstitial and native
        // checks used by the other factories.
        if (AdmobSupport.isBannerAvailable()) {
            googleBannerAdapter = new GoogleBannerAdapter(requestId, adConfig);
            googleBannerAdapter.testDeviceId = (String) ParamMap.read(paramMap, 102, null);
        }
        return googleBannerAdapter;
    }
}
