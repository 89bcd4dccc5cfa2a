/*
 * Debug-build log cache for PVBusinessUnion, which UnionAdsInitializer.start submits to; unlike
 * the trimming products, it extends ClearAllLogCache and holds AppLogRequest entries.
 */
package com.ucweb.union.ads.mediation.config;

import com.ucweb.union.ads.common.log.cache.ClearAllLogCache;
import com.ucweb.union.ads.common.log.event.AppLogRequest;
import com.ucweb.union.base.annotation.KeepInit;

@KeepInit
public class PbudProduct
  extends ClearAllLogCache
{
  protected PbudProduct()
  {
    super("PBUD");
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
