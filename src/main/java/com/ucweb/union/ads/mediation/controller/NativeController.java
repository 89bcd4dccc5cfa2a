/*
 * An AdController for native ads that tracks native_success and native_fail and listens for per-ad
 * impression and click broadcasts. On the first success for a key it creates a NativeReceiver and
 * registers it with the support LocalBroadcastManager through reflection. onAdDiscarded
 * unregisters the receiver and forgets it, and the receiver forwards matching broadcasts to the
 * loaded NativeProvider.
 */
package com.ucweb.union.ads.mediation.controller;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.ads.AdData;
import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.mediation.adapter.NativeProvider;
import com.ucweb.union.ads.mediation2.AdProvider;
import com.ucweb.union.ads.mediation.adapter.BaseAdProvider;
import com.ucweb.union.ads.common.queue.TaskQueue;
import com.ucweb.union.ads.mediation.factory.AdapterFactory;
import com.ucweb.union.base.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public final class NativeController extends AdController {
    /**
     * Maps an ad key to its NativeReceiver; there is at most one receiver per key.
     */
    private final Map receivers = new HashMap();

    public NativeController(EventBus bus, TaskQueue taskQueue, AdapterFactory factory) {
        super(bus, taskQueue, factory);
    }

    /**
     * The loaded native ad's content, or null when nothing is loaded for the key.
     */
    public final AdData getAdData(String adKey) {
        // A loaded provider that is not a NativeProvider throws ClassCastException.
        NativeProvider ad = (NativeProvider) this.loadedAds.get(adKey);
        return ad != null ? ad.adData : null;
    }

    @Override
    protected final void onAdDiscarded(String adKey) {
        NativeReceiver receiver = (NativeReceiver) this.receivers.remove(adKey);
        // A null manager means nothing was registered, so there is nothing to undo; reflection
        // failures are ignored.
        if (receiver != null && receiver.broadcastManager != null) {
            try {
                AdEnvironment.invokeMethod(receiver.broadcastManager, receiver.broadcastManager.getClass(), "unregisterReceiver", new Class[]{BroadcastReceiver.class}, receiver);
            } catch (Throwable th) {
            }
        }
    }

    @Override
    protected final void onAdFailed(AdProvider request, BaseAdProvider loaded, AdError error) {
        AdEnvironment.trackEvent("native_fail", request.getPlacementId(), loaded != null ? loaded.getAdvertiser() : "N/A", error.getCode());
    }

    @Override
    protected final void onAdSuccess(String adKey, AdProvider request, BaseAdProvider loaded) {
        AdEnvironment.trackEvent("native_success", request.getPlacementId(), loaded.getAdvertiser(), 0);
        // Later successes for the same key reuse the receiver already stored.
        if (!this.receivers.containsKey(adKey)) {
            NativeReceiver receiver = new NativeReceiver(adKey, this);
            if (receiver.broadcastManager != null) {
                try {
                    IntentFilter filter = new IntentFilter();
                    // For key "home" the actions are "com.ucweb.union.ads.native.impression:home"
                    // and "com.ucweb.union.ads.native.click:home", the form NativeReceiver splits
                    // on the colon.
                    filter.addAction("com.ucweb.union.ads.native.impression:" + receiver.adKey);
                    filter.addAction("com.ucweb.union.ads.native.click:" + receiver.adKey);
                    AdEnvironment.invokeMethod(receiver.broadcastManager, receiver.broadcastManager.getClass(), "registerReceiver", new Class[]{BroadcastReceiver.class, IntentFilter.class}, receiver, filter);
                } catch (Throwable th) {
                }
            }
            // Stored even when the manager is null or registration threw, so a later success does
            // not try to register again.
            this.receivers.put(adKey, receiver);
        }
    }
}
