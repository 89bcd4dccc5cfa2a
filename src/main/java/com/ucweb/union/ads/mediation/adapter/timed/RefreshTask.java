/*
 * Runs when the refresh timer fires. It posts 1001 for the provider if the status string for its
 * placement_id equals "active", and otherwise posts 1000 with AdError.NO_FILL.
 */
package com.ucweb.union.ads.mediation.adapter.timed;

import com.b.a.u;
import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.mediation.adapter.AdEvent;

/**
 * <p></p>
 * Reports the placement status when the refresh timer hits.
 */
final class RefreshTask implements Runnable {
  
  private TimedRefreshAdProvider provider;
  
  RefreshTask(TimedRefreshAdProvider provider) {
    this.provider = provider;
  }
  
  @Override
  public final void run() {
    // The comparison is exact and case-sensitive, so any other string, such as "Active", takes the
    // no-fill branch.
    if (u.c(provider.adConfig.getString("placement_id")).equals("active")) {
      provider.eventBus.post(new AdEvent(provider, 1001, provider.requestId));
    } else {
      provider.eventBus.post(new AdEvent(provider, 1000,
          provider.requestId, AdError.NO_FILL));
    }
  }
}
