package com.ucweb.union.ads.mediation.factory;

import com.ucweb.union.ads.mediation.config.model.AdConfig;
import com.ucweb.union.base.param.ParamMap;

/**
 * Each create method returns null unless a subclass overrides it, and AdRequestTask treats null as
 * a missing adapter and moves to the next mediation.
 */
public abstract class AdapterFactory {
    public Object createNativeAdapter(String requestId, AdConfig adConfig, ParamMap paramMap) {
        return null;
    }

    public Object createInterstitialAdapter(String requestId, AdConfig adConfig, ParamMap paramMap) {
        return null;
    }

    public Object createBannerAdapter(String requestId, AdConfig adConfig, ParamMap paramMap) {
        return null;
    }

    public Object createAdAdapter(String requestId, AdConfig adConfig) {
        return null;
    }

    public Object createFullscreenAdapter(String requestId, AdConfig adConfig) {
        return null;
    }

    public Object createVideoAdapter(String requestId, AdConfig adConfig) {
        return null;
    }
}
