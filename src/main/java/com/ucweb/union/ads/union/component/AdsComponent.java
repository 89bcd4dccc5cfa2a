package com.ucweb.union.ads.union.component;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.ads.common.log.event.LogRecord;
import com.ucweb.union.ads.union.UnionAdCallback;
import com.ucweb.union.ads.union.UnionAdResponse;

import java.util.ArrayList;
import java.util.List;

/** Joins a union ad's web content to its ad: its records, its resources and its load state. */
public final class AdsComponent {
    /** Hears what the ad's web content does. */
    public interface EventListener {
        /** A record of the content, for the log named name. */
        void onEvent(String name, LogRecord record);

        void onPageFinished();
    }

    /** The screen's density, taken at the first conversion; 0 until then. */
    private static float density;

    public final UnionAdResponse adConfig;
    public final EventListener eventListener;
    private final List<String> resourceUrls = new ArrayList<>();

    /** Records go to the SDK's logs; the page finishing shows the ad. */
    public AdsComponent(UnionAdResponse ad, final UnionAdCallback callback) {
        this.adConfig = ad;
        this.eventListener = new EventListener() {
            @Override
            public void onEvent(String name, LogRecord record) {
                AdEnvironment.send(name, record);
            }

            @Override
            public void onPageFinished() {
                callback.onAdShown();
            }
        };
    }

    public static List<String> getResourceUrls(AdsComponent component) {
        return component.resourceUrls;
    }

    /** Notes that the content's resources have loaded. */
    public static void markLoaded(AdsComponent component) {
        AdEnvironment.log("AdsComponent", "Ad[%s] resources loaded", component.adConfig.getAdId());
    }

    public static int pxToDp(int px) {
        if (density == 0) {
            updateMetrics();
        }
        return Math.round(px / density);
    }

    /** Takes the screen density again, which may have changed with the configuration. */
    public static void updateMetrics() {
        density = AdEnvironment.context.getResources().getDisplayMetrics().density;
    }
}
