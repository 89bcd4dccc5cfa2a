package com.ucweb.union.ads.union;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.gateway.Gateway;
import com.ucweb.union.net.NetCallback;
import com.ucweb.union.net.NetworkException;
import com.ucweb.union.net.NetworkResponse;
import com.ucweb.union.net.Request;

import org.json.JSONObject;

/** One ad the union server delivered: its content and its tracking addresses. */
public final class UnionAdResponse {
    private static final Gateway GATEWAY = new Gateway();

    public final JSONObject ad;

    UnionAdResponse(JSONObject ad) {
        this.ad = ad;
    }

    public String getAdId() {
        return ad.optString("id");
    }

    /** Tells the server the ad was seen. */
    public void reportImpression() {
        hit(ad.optString("impression_url"));
    }

    /** Tells the server the ad was clicked. */
    void reportClick() {
        hit(ad.optString("click_url"));
    }

    /** Calls a tracker; an unanswered or refused one is only logged. */
    private static void hit(final String url) {
        if (url.isEmpty()) {
            return;
        }
        GATEWAY.newCall(Request.builder().url(url).build()).enqueue(new NetCallback() {
            @Override
            public void onResponse(NetworkResponse response) {
                if (!response.isSuccessful()) {
                    AdEnvironment.log("UnionAdResponse", "tracker %s answered %d", url, response.code);
                }
            }

            @Override
            public void onFailure(Request request, NetworkException error) {
                AdEnvironment.log("UnionAdResponse", "tracker %s failed: %s", url, error.getMessage());
            }
        });
    }
}
