package com.ucweb.union.ads;

import com.a.a.c_2;
import com.ucweb.union.ads.mediation.MediationParams;

import java.util.List;

/** Builds the union web view's log records, and the SDK's error from a Facebook error. */
public final class LogMessageBuilder {
    /** A navigation the user did not make: from a popup window, or a script redirect. */
    public static MediationParams buildClickMessage(String adId, String url, boolean popup) {
        MediationParams record = new MediationParams("click");
        record.putParam("ad_id", adId);
        record.putParam("url", url);
        record.putParam("popup", popup ? "1" : "0");
        return record;
    }

    /** The ad's content has loaded: its size and the resources it loaded. */
    public static MediationParams buildLoadedMessage(String adId, int dpWidth, int dpHeight, int pxWidth, int pxHeight, List<String> urls) {
        MediationParams record = new MediationParams("loaded");
        record.putParam("ad_id", adId);
        record.putParam("dp_size", dpWidth + "x" + dpHeight);
        record.putParam("px_size", pxWidth + "x" + pxHeight);
        record.putParam("urls", String.join("|", urls));
        return record;
    }

    /** Facebook's codes pass through: 1000 network, 1001 no fill; others are its own. */
    public static AdError build(c_2 error) {
        return new AdError(error.a(), error.b());
    }
}
