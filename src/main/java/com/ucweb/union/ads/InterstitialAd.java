package com.ucweb.union.ads;

import android.content.Context;

import com.ucweb.union.ads.core.AdController;

/** A full-screen ad: once loaded, showAd shows it. */
public final class InterstitialAd extends BaseAd {
    public InterstitialAd(Context context) {
        super(context);
    }

    public void showAd() {
        AdController.getInstance().interstitialHandler.show(getAdvertiser());
    }
}
