/*
 * Passes the placement's app_id and placement_id, with a fixed tag, to u.a on each run;
 * TimedRefreshAdProvider runs it synchronously inside load.
 */
package com.ucweb.union.ads.mediation.adapter.timed;

import android.app.Activity;
import android.content.Context;

import com.b.a.u;
import com.ucweb.union.ads.mediation.adapter.DelayedTask;
import com.ucweb.union.ads.mediation.config.model.AdConfig;

/**
 * <p></p>
 * Initializes the third-party SDK for a placement.
 */
public final class SdkInitTask implements DelayedTask {
  
  private final Context context;
  
  private final AdConfig adConfig;
  
  public SdkInitTask(Context context, AdConfig adConfig) {
    this.context = context;
    this.adConfig = adConfig;
  }
  
  @Override
  public final void run() {
    // The context must be an Activity, or the cast throws ClassCastException before u.a is called.
    u.a((Activity) context,
        "version:1.0",
        adConfig.getString("app_id"),
        adConfig.getString("placement_id"));
  }
}
