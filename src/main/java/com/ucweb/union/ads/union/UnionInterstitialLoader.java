package com.ucweb.union.ads.union;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.mediation.config.model.AdConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Loads a union interstitial, which InterstitialActivity shows by its id. */
public final class UnionInterstitialLoader {
    /** Loaded interstitials by id, for InterstitialActivity. */
    static final Map<String, UnionInterstitialLoader> LOADED = new ConcurrentHashMap<>();

    public final UnionAdRequest adRequest;
    public final String interstitialId = AdEnvironment.generateId();
    public boolean shown;
    final UnionAdCallback callback;
    UnionAdResponse response;

    public UnionInterstitialLoader(AdConfig config, final UnionAdCallback callback) {
        this.callback = callback;
        adRequest = new UnionAdRequest(config, "interstitial", "", callback, new UnionAdRequest.AdReceiver() {
            @Override
            public void onAd(UnionAdResponse r) {
                response = r;
                LOADED.put(interstitialId, UnionInterstitialLoader.this);
                callback.onAdLoaded(r);
            }
        });
    }

    public void notifyError(AdError error) {
        callback.onAdError(error);
    }
}
