/*
 * Debug-build log cache for EVCoreBusinessMediation, with the same tag and ClientLogRequest
 * entries as EcbddProduct but a maximum size of 2048 instead of 512.
 */
package com.ucweb.union.ads.mediation.config;

import com.ucweb.union.ads.common.log.cache.TrimmingLogCache;
import com.ucweb.union.ads.common.log.event.ClientLogRequest;
import com.ucweb.union.base.annotation.KeepInit;

@KeepInit
public class EcbmdProduct
  extends TrimmingLogCache
{
  protected EcbmdProduct()
  {
    super("ECBMD", -1024, 1024);
  }
  
  @Override
  public final String getTag()
  {
    return "ws3iG0irGYImYfq1dxotLw";
  }
  
  @Override
  public final Class getEntryClass()
  {
    return ClientLogRequest.class;
  }
  
  @Override
  protected final long getMaxSize()
  {
    return 2048L;
  }
}
