/*
 * Release-build log cache for the EVCoreBusinessMediation name: a TrimmingLogCache of
 * ClientLogRequest entries with a maximum size of 512, where the debug counterpart EcbmdProduct
 * uses 2048.
 */
package com.ucweb.union.ads.mediation.config;

import com.ucweb.union.ads.common.log.cache.TrimmingLogCache;
import com.ucweb.union.ads.common.log.event.ClientLogRequest;
import com.ucweb.union.base.annotation.KeepInit;

@KeepInit
public class EcbddProduct
  extends TrimmingLogCache
{
  protected EcbddProduct()
  {
    super("ECBDD", -1024, 1024);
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
    return 512L;
  }
}
