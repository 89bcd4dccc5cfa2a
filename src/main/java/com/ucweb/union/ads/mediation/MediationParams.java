/*
 * EventRecord variants for mediation logging: each constructor sets the category and action, and
 * all but one also add user_hash.
 */
package com.ucweb.union.ads.mediation;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.ads.common.log.event.EventRecord;

public final class MediationParams
  extends EventRecord
{
  /**
   * Only adds user_hash; the category and action come from EventRecord's no-argument constructor.
   */
  public MediationParams()
  {
    putParam("user_hash", AdEnvironment.getUserHash());
  }
  
  /**
   * Unlike the other forms, this one adds no user_hash.
   */
  public MediationParams(String action)
  {
    super("union_webview", action);
  }
  
  public MediationParams(String category, String action)
  {
    super(category, action);
    putParam("user_hash", AdEnvironment.getUserHash());
  }
  
  public MediationParams(String action, String placement, String advertiser)
  {
    super("mediation", action);
    putParam("pub", placement);
    putParam("src", advertiser);
  }
}
