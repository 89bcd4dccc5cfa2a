/*
 * Runs the life cycle of ad requests keyed by string. Callers register an AdProvider and ask for a
 * load; the controller builds an AdRequestTask and starts it over the event bus. The outcome
 * (reportLoaded, reportError) and later adapter AdEvents are routed to the request and to the
 * subclass hooks. Requests are held only weakly, so a collected request is purged from every map
 * and reported through onAdDiscarded. Loads requested in state 1 are parked in loadingAds and
 * started together by startPendingLoads, and loadAd before markStarted fails at once.
 */
package com.ucweb.union.ads.mediation.controller;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.mediation2.AdProvider;
import com.ucweb.union.ads.mediation.adapter.AdEvent;
import com.ucweb.union.ads.mediation.adapter.BaseAdProvider;
import com.ucweb.union.ads.common.holder.AdsGlobals;
import com.ucweb.union.ads.common.queue.TaskQueue;
import com.ucweb.union.ads.mediation.factory.AdapterFactory;
import com.ucweb.union.ads.mediation.task.AdRequestTask;
import com.ucweb.union.ads.mediation.task.AdTaskHost;
import com.ucweb.union.base.app.BuildUtils;
import com.ucweb.union.base.executor.BackgroundExecutor;
import com.ucweb.union.base.event.EventBus;
import com.ucweb.union.base.event.model.LoadEvent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class AdController extends AdsGlobals implements AdTaskHost {
    private final TaskQueue taskQueue;
    /**
     * Maps an ad key to a WeakReference of the registered AdProvider; the key is the provider's
     * getAdvertiser() value.
     */
    private final Map adRefs;
    private final EventBus eventBus;
    private final AdapterFactory loaderFactory;
    /**
     * Maps an ad key to the AdRequestTask that is in flight or waiting for state 2.
     */
    private final Map loadingAds;
    /**
     * Maps an ad key to the BaseAdProvider that loaded. Entries are only added when the key is in
     * adRefs and are removed together with it, so these keys are always a subset of adRefs' keys.
     */
    protected final Map loadedAds;
    // 0: not started, 1: started, 2: pending loads may run
    private int state;

    protected AdController(EventBus bus, TaskQueue taskQueue, AdapterFactory factory) {
        this.eventBus = bus;
        this.taskQueue = taskQueue;
        this.loaderFactory = factory;
        this.adRefs = new HashMap();
        this.loadingAds = new HashMap();
        this.loadedAds = new HashMap();
        // Registering here is what lets onEventMainThread receive the AdEvents that adapters post
        // on the same bus.
        this.eventBus.register(this);
        this.state = 0;
    }

    protected abstract void onAdDiscarded(String str);

    protected abstract void onAdFailed(AdProvider adProvider, BaseAdProvider baseAdProvider, AdError adError);

    protected abstract void onAdSuccess(String str, AdProvider adProvider, BaseAdProvider baseAdProvider);

    @Override
    public final EventBus getBus() {
        return this.eventBus;
    }

    @Override
    public final TaskQueue getTaskQueue() {
        return this.taskQueue;
    }

    @Override
    public final AdapterFactory getAdapterFactory() {
        return this.loaderFactory;
    }

    @Override
    public final String getAppId() {
        return prefs.getString();
    }

    @Override
    public final String getExtraParam() {
        return (String) prefs.store.get(3, null);
    }

    @Override
    public final Object getParam(int key, Object def) {
        return prefs.store.get(key, def);
    }

    /**
     * Registering again under the same advertiser key replaces the old weak reference. The sweep
     * below cannot drop the new entry, because the parameter still holds the ad strongly.
     */
    public final synchronized void registerAd(AdProvider ad) {
        if (ad != null) {
            ad.setRequest(this);
            this.adRefs.put(ad.getAdvertiser(), new WeakReference(ad));
            AdEnvironment.log("AdController", "Ad[%s] registered", ad.getAdvertiser());
            // drop ads whose references have been collected
            Iterator iterator = this.adRefs.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                if (((WeakReference) entry.getValue()).get() == null) {
                    String adKey = (String) entry.getKey();
                    this.loadingAds.remove(adKey);
                    this.loadedAds.remove(adKey);
                    iterator.remove();
                    // Runs under the lock, after all three maps have dropped the key.
                    onAdDiscarded(adKey);
                }
            }
        }
    }

    /**
     * Branches are tried in order: an unknown key does nothing, a task still registered on the bus
     * skips the request, state 0 fails synchronously, and no network fails through
     * BackgroundExecutor.
     */
    public final synchronized void loadAd(String adKey) {
        if (!this.adRefs.containsKey(adKey)) {
            new StringBuilder("register ad[").append(adKey).append("] first");
        } else if (this.loadingAds.containsKey(adKey) && ((AdRequestTask) this.loadingAds.get(adKey)).isBusRegistered()) {
            AdEnvironment.log("AdController", "Ad[%s] is loading, skip this request");
        } else if (this.state == 0) {
            dispatchError(adKey, new AdError(1002, "UnionAdsSdk.start() before loadAd()"));
        } else if (AdEnvironment.isNetworkAvailable(AdEnvironment.context)) {
            // Any earlier task or loaded ad for this key is dropped first, so from here on
            // onEventMainThread ignores AdEvents from the previous ad.
            this.loadingAds.remove(adKey);
            this.loadedAds.remove(adKey);
            AdProvider ad = (AdProvider) ((WeakReference) this.adRefs.get(adKey)).get();
            if (ad == null) {
                this.adRefs.remove(adKey);
                onAdDiscarded(adKey);
                BackgroundExecutor.execute(new AdErrorTask(this, adKey, 1002, "ad GCed before use"));
            } else {
                AdRequestTask loader = new AdRequestTask(this, adKey, ad.getRequestInfo(), ad.getContext());
                this.loadingAds.put(adKey, loader);
                // In state 1 the task only waits in loadingAds. For example, loadAd("k") followed
                // by startPendingLoads() starts it then, while in state 2 it starts right away.
                switch (this.state) {
                    case 2:
                        startLoad(adKey, loader);
                        return;
                    default:
                        return;
                }
            }
        } else {
            BackgroundExecutor.execute(new AdErrorTask(this, adKey, 1000, "no network"));
        }
    }

    /**
     * The isBusRegistered check stops a task from being registered or sent a LoadEvent twice,
     * which matters because startPendingLoads walks every task in loadingAds.
     */
    private static void startLoad(String adKey, AdRequestTask loadTask) {
        AdEnvironment.log("AdController", "Ad[%s] start to load", adKey);
        if (!loadTask.isBusRegistered()) {
            EventBus eventBus = loadTask.host.getBus();
            eventBus.register(loadTask);
            eventBus.post(new LoadEvent(loadTask, 1, 0));
        }
    }

    public void onEventMainThread(AdEvent event) {
        // Only keys that finished loading are dispatched, so an adapter's requestId must equal the
        // controller's ad key for its events to count.
        if (this.loadedAds.containsKey(event.requestId)) {
            dispatchEvent(event.requestId, event.code, event.error);
        }
    }

    @Override
    public final void reportLoaded(String adKey, BaseAdProvider loadedAd) {
        // Must run on the main thread; a result for an unregistered key or a null result is
        // ignored.
        BuildUtils.checkMainThread();
        if (this.adRefs.containsKey(adKey) && loadedAd != null) {
            this.loadingAds.remove(adKey);
            this.loadedAds.put(adKey, loadedAd);
            dispatchEvent(adKey, 1001, null);
        }
    }

    @Override
    public final void reportError(String adKey, int errorCode, String errorMessage) {
        BuildUtils.checkMainThread();
        if (this.adRefs.containsKey(adKey)) {
            // Only the in-flight task is dropped, and the error is delivered through dispatchError
            // as code 1000.
            this.loadingAds.remove(adKey);
            dispatchEvent(adKey, 1000, new AdError(errorCode, errorMessage));
        }
    }

    public final void markStarted() {
        // Only moves state 0 to 1; later calls have no effect.
        switch (this.state) {
            case 0:
                this.state = 1;
                return;
            default:
                return;
        }
    }

    public final void startPendingLoads() {
        // Acts only in state 1, so markStarted must come first, and a second call does nothing.
        switch (this.state) {
            case 1:
                this.state = 2;
                for (Map.Entry loader : (Set<Map.Entry>) this.loadingAds.entrySet()) {
                    startLoad((String) loader.getKey(), (AdRequestTask) loader.getValue());
                }
                return;
            default:
                return;
        }
    }

    /**
     * Code 1000 goes to dispatchError. Codes 1001 to 1004 log and track an event with the
     * request's placement id, the loaded advertiser and the request info's map under key 103. They
     * then call load, show, pause or resume on the request, with onAdSuccess run first for 1001.
     * Other codes are ignored, and a collected request drops the event.
     */
    private void dispatchEvent(String adKey, int cmd, AdError error) {
        AdProvider ad;
        switch (cmd) {
            case 1000:
                dispatchError(adKey, error);
                return;
            case 1001:
                // adRefs.get is not null-checked; the key is present because reportLoaded checks
                // adRefs and loadedAds keys stay a subset of adRefs keys.
                ad = (AdProvider) ((WeakReference) this.adRefs.get(adKey)).get();
                if (ad != null) {
                    BaseAdProvider loadedAd = (BaseAdProvider) this.loadedAds.get(adKey);
                    AdEnvironment.log("AdController", "Ad[%s][%s][%s] AdLoaded", adKey, loadedAd.getAdvertiser(), ad.getPlacementId());
                    AdEnvironment.trackEvent("ad_receive", ad.getPlacementId(), loadedAd.getAdvertiser(), (Map) ad.getRequestInfo().get(103, null));
                    onAdSuccess(adKey, ad, loadedAd);
                    ad.load();
                    return;
                }
                return;
            case 1002:
                ad = (AdProvider) ((WeakReference) this.adRefs.get(adKey)).get();
                if (ad != null) {
                    BaseAdProvider shownAd = (BaseAdProvider) this.loadedAds.get(adKey);
                    AdEnvironment.log("AdController", "Ad[%s][%s][%s] AdShowed", adKey, shownAd.getAdvertiser(), ad.getPlacementId());
                    AdEnvironment.trackEvent("ad_show", ad.getPlacementId(), shownAd.getAdvertiser(), (Map) ad.getRequestInfo().get(103, null));
                    ad.show();
                    return;
                }
                return;
            case 1003:
                ad = (AdProvider) ((WeakReference) this.adRefs.get(adKey)).get();
                if (ad != null) {
                    BaseAdProvider closedAd = (BaseAdProvider) this.loadedAds.get(adKey);
                    AdEnvironment.log("AdController", "Ad[%s][%s][%s] AdClosed", adKey, closedAd.getAdvertiser(), ad.getPlacementId());
                    AdEnvironment.trackEvent("ad_close", ad.getPlacementId(), closedAd.getAdvertiser(), (Map) ad.getRequestInfo().get(103, null));
                    ad.pause();
                    return;
                }
                return;
            case 1004:
                ad = (AdProvider) ((WeakReference) this.adRefs.get(adKey)).get();
                if (ad != null) {
                    BaseAdProvider clickedAd = (BaseAdProvider) this.loadedAds.get(adKey);
                    AdEnvironment.log("AdController", "Ad[%s][%s][%s] AdClicked", adKey, clickedAd.getAdvertiser(), ad.getPlacementId());
                    AdEnvironment.trackEvent("user_click", ad.getPlacementId(), clickedAd.getAdvertiser(), (Map) ad.getRequestInfo().get(103, null));
                    ad.resume();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Package-private so AdErrorTask can call it. An unregistered key or a collected request does
     * nothing, and failedAd is null when nothing loaded, which is logged as N/A.
     */
    void dispatchError(String adKey, AdError error) {
        WeakReference adRef = (WeakReference) this.adRefs.get(adKey);
        AdProvider request = adRef != null ? (AdProvider) adRef.get() : null;
        if (request != null) {
            BaseAdProvider failedAd = (BaseAdProvider) this.loadedAds.get(adKey);
            AdEnvironment.log("AdController", "Ad[%s][%s][%s] AdError<%d><%s>", adKey, failedAd != null ? failedAd.getAdvertiser() : "N/A", request.getPlacementId(), error.getCode(), error.getMessage());
            onAdFailed(request, failedAd, error);
            // The subclass hook runs before the request is given the error.
            request.setListener(error);
        }
    }
}
