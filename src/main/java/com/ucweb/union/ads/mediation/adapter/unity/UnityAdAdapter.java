/*
 * Connects the Unity Ads SDK to the interstitial contract. load() initialises the SDK and
 * schedules a UnityLoadTask that reports whether an ad can be filled. The SDK's show and hide
 * callbacks become AdEvents on the shared bus, tagged with requestId.
 */
package com.ucweb.union.ads.mediation.adapter.unity;

import android.app.Activity;

import com.ucweb.union.ads.mediation.adapter.AdEvent;
import com.ucweb.union.ads.mediation.adapter.InterstitialProvider;
import com.ucweb.union.ads.mediation.config.model.AdConfig;
import com.ucweb.union.base.executor.BackgroundExecutor;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public class UnityAdAdapter extends InterstitialProvider implements IUnityAdsListener {

    public UnityAdAdapter(String placement, AdConfig config) {
        super(placement, config);
    }

    @Override
    public final void show() {
        UnityAds.show();
    }

    @Override
    public final void load() {
        // Both casts need context to be an Activity; any other Context throws ClassCastException.
        UnityAds.changeActivity((Activity) context);
        UnityAds.init((Activity) context, this.adConfig.getString("app_id"), this);
        // check for a fillable zone after the refresh interval
        BackgroundExecutor.schedule(new UnityLoadTask(this), this.adConfig.getLong("refresh_interval"));
    }

    @Override
    public void onHide() {
        // AdController handles 1003 as a close, which ends in the request's pause(), and only does
        // so once requestId is a loaded key.
        this.eventBus.post(new AdEvent(this, 1003, requestId));
    }

    @Override
    public void onShow() {
        // AdController handles 1002 as a show and passes it on to the request's show().
        this.eventBus.post(new AdEvent(this, 1002, requestId));
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onVideoCompleted(String itemKey, boolean skipped) {
    }

    @Override
    public void onFetchCompleted() {
    }

    @Override
    public void onFetchFailed() {
    }
}
