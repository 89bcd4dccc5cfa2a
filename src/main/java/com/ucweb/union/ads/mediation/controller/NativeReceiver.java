/*
 * A broadcast receiver that turns impression and click actions into reportImpression or
 * reportClick on the NativeProvider the controller has loaded for the key named in the action;
 * malformed, unknown or unloaded actions are ignored.
 */
package com.ucweb.union.ads.mediation.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.ads.mediation.adapter.NativeProvider;
import com.ucweb.union.base.util.StringUtils;

final class NativeReceiver extends BroadcastReceiver {
    final String adKey;
    private final NativeController controller;
    /**
     * Fetched by reflection when the receiver is built; NativeController treats null as having no
     * manager and then skips registering and unregistering.
     */
    final Object broadcastManager = AdEnvironment.invokeStatic("android.support.v4.content.LocalBroadcastManager", "getInstance", new Class[]{Context.class}, AdEnvironment.context);

    public NativeReceiver(String adKey, NativeController controller) {
        this.adKey = adKey;
        this.controller = controller;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (!StringUtils.isEmpty(action)) {
                // action has the form "<event>:<adKey>"
                String[] tokens = action.split(":");
                // Exactly two tokens are needed, so an ad key that contains a colon never matches.
                if (tokens.length == 2) {
                    // The key comes from the action, not from this receiver's adKey field, and a
                    // key with nothing in loadedAds is skipped.
                    NativeProvider ad = (NativeProvider) this.controller.loadedAds.get(tokens[1]);
                    if (ad != null) {
                        int i = -1;
                        // For example, "com.ucweb.union.ads.native.click:home" puts the click
                        // prefix in tokens[0], so i becomes 1 and reportClick runs; an unknown
                        // prefix leaves i at -1 and nothing happens.
                        switch (tokens[0]) {
                            case "com.ucweb.union.ads.native.impression":
                                i = 0;
                                break;
                            case "com.ucweb.union.ads.native.click":
                                i = 1;
                                break;
                        }
                        switch (i) {
                            case 0:
                                ad.reportImpression();
                                return;
                            case 1:
                                ad.reportClick();
                                return;
                            default:
                                return;
                        }
                    }
                }
            }
        }
    }
}
