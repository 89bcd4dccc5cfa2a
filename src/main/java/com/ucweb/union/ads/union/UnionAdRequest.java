package com.ucweb.union.ads.union;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.mediation.config.model.AdConfig;
import com.ucweb.union.ads.mediation.config.model.UnionStore;
import com.ucweb.union.base.service.ServiceLocator;
import com.ucweb.union.gateway.Gateway;
import com.ucweb.union.net.NetCallback;
import com.ucweb.union.net.NetworkException;
import com.ucweb.union.net.NetworkResponse;
import com.ucweb.union.net.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one ad of a type from the slot URL that the settings gave for the entry's placement,
 * and reports on the main thread: the ad, or no fill, or the error.
 */
public final class UnionAdRequest {
    interface AdReceiver {
        void onAd(UnionAdResponse response);
    }

    private static final Gateway GATEWAY = new Gateway();

    private final AdConfig config;
    private final String type;
    private final String unitId;
    private final UnionAdCallback callback;
    private final AdReceiver handler;

    UnionAdRequest(AdConfig config, String type, String unitId, UnionAdCallback callback, AdReceiver handler) {
        this.config = config;
        this.type = type;
        this.unitId = unitId;
        this.callback = callback;
        this.handler = handler;
    }

    public void load() {
        String placement = config.getString("placement_id");
        String slot = ServiceLocator.get(UnionStore.class).getString("slot_" + placement, "");
        if (slot.isEmpty()) {
            callback.onAdError(new AdError(1002, "no slot for " + placement));
            return;
        }
        String url = Uri.parse(slot).buildUpon().appendQueryParameter("placement_id", placement)
                .appendQueryParameter("type", type).appendQueryParameter("unit", unitId).build().toString();
        GATEWAY.newCall(Request.builder().url(url).build()).enqueue(new NetCallback() {
            @Override
            public void onResponse(NetworkResponse response) {
                AdError error = null;
                JSONObject ad = null;
                try {
                    String body = response.body.string();
                    if (!response.isSuccessful()) {
                        error = new AdError(1002, "HTTP " + response.code);
                    } else {
                        ad = new JSONObject(body).optJSONObject("ad");
                        if (ad == null) {
                            error = AdError.NO_FILL;
                        }
                    }
                } catch (java.io.IOException | JSONException e) {
                    error = new AdError(1002, "bad answer: " + e.getMessage());
                }
                deliver(ad, error);
            }

            @Override
            public void onFailure(Request request, NetworkException e) {
                deliver(null, new AdError(1000, e.getMessage()));
            }
        });
    }

    private void deliver(final JSONObject ad, final AdError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onAdError(error);
                } else {
                    handler.onAd(new UnionAdResponse(ad));
                }
            }
        });
    }
}
