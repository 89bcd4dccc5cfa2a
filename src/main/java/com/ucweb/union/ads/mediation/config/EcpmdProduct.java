/*
 * Debug-build log cache for EVCoreProductMediation, where AdvertiserIdTestReporter sends its
 * events; it holds AppLogRequest entries and does not override the inherited maximum size.
 */
package com.ucweb.union.ads.mediation.config;

import com.ucweb.union.ads.common.log.cache.TrimmingLogCache;
import com.ucweb.union.ads.common.log.event.AppLogRequest;
import com.ucweb.union.base.annotation.KeepInit;

@KeepInit
public class EcpmdProduct
  extends TrimmingLogCache
{
  protected EcpmdProduct()
  {
    super("ECPMD", -2048, 4096);
  }
  
  @Override
  public final String getTag()
  {
    return "0652abada25c";
  }
  
  @Override
  public final Class getEntryClass()
  {
    return AppLogRequest.class;
  }
}
