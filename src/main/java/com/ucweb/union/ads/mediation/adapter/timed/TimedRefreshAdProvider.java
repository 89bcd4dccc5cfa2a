/*
 * Interstitial adapter that starts SDK setup for its placement inside load, then schedules a
 * RefreshTask after refresh_interval to report fill status. show builds a bc for the placement and
 * passes this object to it. Callbacks a and b post 1003 and 1002 with requestId.
 */
package com.ucweb.union.ads.mediation.adapter.timed;

import com.b.a.aa;
import com.b.a.ac;
import com.b.a.bc;
import com.ucweb.union.ads.mediation.adapter.AdEvent;
import com.ucweb.union.ads.mediation.adapter.InterstitialProvider;
import com.ucweb.union.ads.mediation.config.model.AdConfig;
import com.ucweb.union.base.executor.BackgroundExecutor;

/**
 * <p></p>
 * Interstitial provider that checks the placement status
 * after the refresh interval.
 */
public class TimedRefreshAdProvider extends InterstitialProvider
    implements ac {
  
  private SdkInitTask initTask;
  
  public TimedRefreshAdProvider(String requestId, AdConfig adConfig) {
    super(requestId, adConfig);
  }
  
  @Override
  public final void show() {
    new bc(adConfig.getString("placement_id"))
        .a(this)
        .f();
  }
  
  @Override
  public final void load() {
    initTask = new SdkInitTask(context, adConfig);
    initTask.run();
    // The init call runs first and synchronously, so the delayed status check is scheduled only
    // after u.a has returned.
    BackgroundExecutor.schedule(new RefreshTask(this), adConfig.getInt("refresh_interval"));
  }
  
  
  @Override
  public void a(aa ad) {
    eventBus.post(new AdEvent(this, 1003, requestId));
  }
  
  @Override
  public void b(aa ad) {
    eventBus.post(new AdEvent(this, 1002, requestId));
  }
}
