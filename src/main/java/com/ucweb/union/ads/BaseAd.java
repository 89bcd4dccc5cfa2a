package com.ucweb.union.ads;

import android.content.Context;

import com.ucweb.union.ads.core.AdController;
import com.ucweb.union.ads.mediation2.AdProvider;
import com.ucweb.union.base.param.ParamMap;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An ad the app loads. Its request holds 101 the placement id, 102 a test device id, 103 the
 * key/values that select a placement, and 104 true to use the placement id as given. The
 * controller reports through the AdProvider calls, which reach the app's AdListener.
 */
abstract class BaseAd implements AdProvider {
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private final Context context;
    /** The key the controllers file this ad under. */
    private final String key = getClass().getSimpleName() + "_" + SEQUENCE.incrementAndGet();
    private ParamMap request = new ParamMap();
    private AdListener listener;
    com.ucweb.union.ads.mediation.controller.AdController controller;

    BaseAd(Context context) {
        this.context = context;
    }

    public final void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad for request; the listener hears how it went. */
    public final void loadAd(ParamMap request) {
        this.request = request;
        AdController.getInstance().dispatchAd(getClass(), this);
        controller.loadAd(key);
    }

    @Override
    public final String getPlacementId() {
        return (String) request.get(101, "");
    }

    @Override
    public final ParamMap getRequestInfo() {
        return request;
    }

    @Override
    public final String getAdvertiser() {
        return key;
    }

    @Override
    public final void setRequest(com.ucweb.union.ads.mediation.controller.AdController request) {
        this.controller = request;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final void load() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    @Override
    public final void show() {
        if (listener != null) {
            listener.onAdShowed(this);
        }
    }

    @Override
    public final void pause() {
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    @Override
    public final void resume() {
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    @Override
    public final void setListener(AdError error) {
        if (listener != null) {
            listener.onAdError(this, error);
        }
    }
}
