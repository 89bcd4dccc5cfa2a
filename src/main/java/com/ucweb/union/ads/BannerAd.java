package com.ucweb.union.ads;

import android.content.Context;
import android.view.View;

import com.ucweb.union.ads.core.AdController;

/** A banner: once loaded, getView gives the view to place. */
public final class BannerAd extends BaseAd {
    public BannerAd(Context context) {
        super(context);
    }

    public View getView() {
        return AdController.getInstance().bannerHandler.getBannerView(getAdvertiser());
    }
}
