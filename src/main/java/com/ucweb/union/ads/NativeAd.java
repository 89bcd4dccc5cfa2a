package com.ucweb.union.ads;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ucweb.union.ads.core.AdController;

/** An ad the app lays out itself from its AdData, reporting when it is seen and clicked. */
public final class NativeAd extends BaseAd {
    public NativeAd(Context context) {
        super(context);
    }

    /** The loaded ad's content, or null before it loads. */
    public AdData getAdData() {
        return AdController.getInstance().nativeHandler.getAdData(getAdvertiser());
    }

    public void reportImpression() {
        broadcast("com.ucweb.union.ads.native.impression:");
    }

    public void reportClick() {
        broadcast("com.ucweb.union.ads.native.click:");
    }

    private void broadcast(String action) {
        LocalBroadcastManager.getInstance(getContext().getApplicationContext()).sendBroadcast(new Intent(action + getAdvertiser()));
    }
}
