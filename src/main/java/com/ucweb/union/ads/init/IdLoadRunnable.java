/*
 * Fetches the advertising ID on a pool thread, stores it in the preference store under key 3, and
 * posts a LoadEvent that resumes the owning InitStateMachine at state 5 with result 0.
 */
package com.ucweb.union.ads.init;

import com.ucweb.union.ads.common.adid.AdvertisingIdFetcher;
import com.ucweb.union.ads.common.holder.AdsGlobals;
import com.ucweb.union.base.event.model.LoadEvent;
import com.ucweb.union.base.util.StringUtils;

final class IdLoadRunnable
  implements Runnable
{
  private InitStateMachine owner;
  
  IdLoadRunnable(InitStateMachine owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void run()
  {
    String id = AdvertisingIdFetcher.getAdvertisingIdOrNull();
    // An ID that StringUtils.isEmpty rejects is stored as the empty string instead.
    if (StringUtils.isEmpty(id)) {
      id = "";
    }
    AdsGlobals.prefs.store.put(3, id);
    this.owner.eventBus.post(new LoadEvent(this.owner, 5, 0));
  }
}
