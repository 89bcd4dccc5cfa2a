/*
 * Supplies native adapters: the Facebook and AdMob ones when their SDK checks pass, and the union
 * one unless its config needs LocalBroadcastManager and that class cannot be loaded. A null return
 * makes AdRequestTask log a missing adapter and try the next mediation.
 */
package com.ucweb.union.ads.mediation.factory;

import android.support.v4.content.LocalBroadcastManager;

import com.ucweb.union.ads.AdmobSupport;
import com.ucweb.union.ads.FacebookSupport;
import com.ucweb.union.ads.mediation.adapter.NativeProvider;
import com.ucweb.union.ads.google.GoogleNativeAdapter;
import com.ucweb.union.ads.mediation.adapter.facebook.NativeAdProvider;
import com.ucweb.union.ads.unionsdk.UnionNativeAdapter;
import com.ucweb.union.ads.mediation.adapter.BaseAdProvider;
import com.ucweb.union.ads.mediation.config.model.AdConfig;
import com.ucweb.union.base.param.ParamMap;

public final class LocalBroadcastAdapterFactory extends AdapterFactory {
    @Override
    public final BaseAdProvider createUnionAdapter(String requestId, AdConfig adConfig, ParamMap paramMap) {
        return createBroadcastAdapter(requestId, adConfig, paramMap);
    }

    @Override
    public final BaseAdProvider createFacebookAdapter(String requestId, AdConfig adConfig, ParamMap paramMap) {
        NativeAdProvider nativeAdProvider = null;
        // Unlike the Facebook checks in the other factories, native availability is judged per
        // config.
        if (FacebookSupport.isNativeAvailable(adConfig)) {
            nativeAdProvider = new NativeAdProvider(requestId, adConfig);
            // Key 102 gives the test device id, which is null when that key is unset.
            nativeAdProvider.testDeviceId = (String) ParamMap.read(paramMap, 102, null);
        }
        return nativeAdProvider;
    }

    @Override
    public final BaseAdProvider createAdmobAdapter(String requestId, AdConfig adConfig, ParamMap paramMap) {
        GoogleNativeAdapter googleNativeAdapter = null;
        if (AdmobSupport.isNativeAvailable()) {
            googleNativeAdapter = new GoogleNativeAdapter(requestId, adConfig);
            googleNativeAdapter.testDeviceId = (String) ParamMap.read(paramMap, 102, null);
        }
        return googleNativeAdapter;
    }

    /**
     * Returns null only when the config's int "mode" is 2 and referencing LocalBroadcastManager
     * raises NoClassDefFoundError; any other mode builds the adapter without the probe.
     */
    private static NativeProvider createBroadcastAdapter(String requestId, AdConfig adConfig, ParamMap paramMap) {
        UnionNativeAdapter unionNativeAdapter = null;
        try {
            switch (adConfig.getInt("mode")) {
                case 2:
                    // Touching the class throws NoClassDefFoundError when the support library is missing
                    if (LocalBroadcastManager.class.getName() == null) {
                        return unionNativeAdapter;
                    }
                    break;
            }
        } catch (NoClassDefFoundError e) {
            return unionNativeAdapter;
        }
        // Key 105 carries the host's extra parameter, which AdRequestTask stores before the params
        // are resolved; an empty string is passed when it is missing.
        unionNativeAdapter = new UnionNativeAdapter(requestId, adConfig, (String) paramMap.get(105, ""));
        return unionNativeAdapter;
    }
}
