/*
 * Starts the ad SDK once. It stores the application context and app id, marks the banner,
 * interstitial and native handlers started, then registers the init state machine with its event
 * bus and posts its first load event.
 */
package com.ucweb.union.ads;

import android.content.Context;

import com.ucweb.union.ads.common.holder.AdsGlobals;
import com.ucweb.union.ads.core.AdController;
import com.ucweb.union.ads.init.InitStateMachine;
import com.ucweb.union.ads.init.UnionAdsInitializer;
import com.ucweb.union.base.event.model.LoadEvent;

/** The SDK's entry: start it once, on the main thread, before loading ads. */
public final class UnionAdsSdk {
    public static void start(Context context, String appId) {
        AdController controller = AdController.getInstance();
        InitStateMachine loader = controller.sdkLoader;
        // A registered loader means start has already run, so a second call returns before
        // changing any state.
        if (loader.eventBus.isRegistered(loader)) {
            return;
        }
        AdEnvironment.context = context.getApplicationContext();
        AdsGlobals.prefs.put(1, appId);
        loader.context = AdEnvironment.context;
        loader.listeners.add(new UnionAdsInitializer());
        controller.bannerHandler.markStarted();
        controller.interstitialHandler.markStarted();
        controller.nativeHandler.markStarted();
        // Registration also serves as the started flag that the check above reads.
        loader.eventBus.register(loader);
        loader.eventBus.post(new LoadEvent(loader, 1, 0));
    }
}
