package com.ucweb.union.ads.mediation;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.ads.common.log.event.EventRecord;

/**
 * Event record builders. Each constructor picks its category and the params it adds.
 */
public final class MediationParams
  extends EventRecord
{
  public MediationParams()
  {
    putParam("user_hash", AdEnvironment.getUserHash());
  }
  
  /**
   * This constructor adds no user_hash, unlike the no-arg and two-arg forms.
   */
  public MediationParams(String paramString)
  {
    super("union_webview", paramString);
  }
  
  public MediationParams(String paramString1, String paramString2)
  {
    super(paramString1, paramString2);
    putParam("user_hash", AdEnvironment.getUserHash());
  }
  
  public MediationParams(String paramString1, String paramString2, String paramString3)
  {
    // The first argument becomes the action, under a fixed "mediation" category.
    super("mediation", paramString1);
    putParam("pub", paramString2);
    putParam("src", paramString3);
  }
}
