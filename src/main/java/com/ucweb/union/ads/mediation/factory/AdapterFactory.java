/*
 * Declares one creation hook per advertiser, and AdRequestTask picks the hook by the mediation
 * config's advertiser string. Every base hook returns null, which the task logs as a missing
 * adapter before it moves to the next mediation, so subclasses override only the advertisers they
 * support.
 */
package com.ucweb.union.ads.mediation.factory;

import com.ucweb.union.ads.mediation.adapter.BaseAdProvider;
import com.ucweb.union.ads.mediation.config.model.AdConfig;
import com.ucweb.union.base.param.ParamMap;

public abstract class AdapterFactory {
    public BaseAdProvider createUnionAdapter(String requestId, AdConfig adConfig, ParamMap paramMap) {
        return null;
    }

    public BaseAdProvider createFacebookAdapter(String requestId, AdConfig adConfig, ParamMap paramMap) {
        return null;
    }

    public BaseAdProvider createAdmobAdapter(String requestId, AdConfig adConfig, ParamMap paramMap) {
        return null;
    }

    /**
     * The AdColony, Unity and Vungle hooks take no ParamMap, so they receive no test device id.
     */
    public BaseAdProvider createAdColonyAdapter(String requestId, AdConfig adConfig) {
        return null;
    }

    public BaseAdProvider createUnityAdapter(String requestId, AdConfig adConfig) {
        return null;
    }

    public BaseAdProvider createVungleAdapter(String requestId, AdConfig adConfig) {
        return null;
    }
}
