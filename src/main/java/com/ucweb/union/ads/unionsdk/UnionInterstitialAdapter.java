/*
 * Loads a Union interstitial through UnionInterstitialLoader and shows it by launching
 * InterstitialActivity, which is told which loader to use through the interstitial_id extra. The
 * adapter is the loader's callback, so load, show, close, click and error outcomes all return
 * here. They are posted as AdEvents with codes 1001 to 1004 and 1000.
 */
package com.ucweb.union.ads.unionsdk;

import android.content.Context;
import android.content.Intent;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.mediation.adapter.AdEvent;
import com.ucweb.union.ads.mediation.adapter.InterstitialProvider;
import com.ucweb.union.ads.mediation.config.model.AdConfig;
import com.ucweb.union.ads.union.InterstitialActivity;
import com.ucweb.union.ads.union.UnionAdCallback;
import com.ucweb.union.ads.union.UnionAdResponse;
import com.ucweb.union.ads.union.UnionInterstitialLoader;

public class UnionInterstitialAdapter
             extends      InterstitialProvider
             implements   UnionAdCallback {
    private UnionInterstitialLoader interstitial;

    public UnionInterstitialAdapter(String requestId, AdConfig adConfig) {
        super(requestId, adConfig);
    }

    @Override
    public final void show() {
        // Before load this does nothing and posts no event; the Google interstitial reports an
        // error in that case.
        if (this.interstitial != null) {
            UnionInterstitialLoader interstitial = this.interstitial;
            // A loader already shown is not shown again. The error goes to the loader's
            // notifyError rather than straight to the eventBus.
            if (interstitial.shown) {
                interstitial.notifyError(new AdError(1002, "Duplicate show"));
            } else {
                // The activity is started from AdEnvironment.context, not from the inherited
                // context field that the Google adapters use.
                Context context = AdEnvironment.context;
                Intent intent = new Intent(context, InterstitialActivity.class);
                // started from the application context, so a new task is needed
                intent.setFlags(268435456);
                // Only the id is passed to the activity, not the loader object itself.
                intent.putExtra("interstitial_id", interstitial.interstitialId);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public final void load() {
        // Each load replaces the loader, so a later show targets the newest one and checks that
        // loader's own shown flag.
        interstitial = new UnionInterstitialLoader(this.adConfig, this);
        interstitial.adRequest.load();
    }

    @Override
    public final void onAdLoaded(UnionAdResponse response) {
        eventBus.post(new AdEvent(this, 1001, requestId));
    }

    @Override
    public final void onAdShown() {
        eventBus.post(new AdEvent(this, 1002, requestId));
    }

    @Override
    public final void onAdClosed() {
        eventBus.post(new AdEvent(this, 1003, requestId));
    }

    @Override
    public final void onAdClicked() {
        eventBus.post(new AdEvent(this, 1004, requestId));
    }

    @Override
    public final void onAdError(AdError error) {
        eventBus.post(new AdEvent(this, 1000, requestId, error));
    }
}
