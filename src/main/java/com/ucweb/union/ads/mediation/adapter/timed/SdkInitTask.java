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
  
  private final AdConfig requestInfo;
  
  public SdkInitTask(Context context, AdConfig requestInfo) {
    this.context = context;
    this.requestInfo = requestInfo;
  }
  
  @Override
  public final void run() {
    // Throws ClassCastException if context is not an Activity.
    u.a((Activity) context,
        "version:1.0",
        requestInfo.getString("app_id"),
        requestInfo.getString("placement_id"));
  }
}
