/*
 * Sets up log products in init and, in debug builds only, sends two test events in start. Debug
 * builds register three products under the names that MediationParams and AdvertiserIdTestReporter
 * later submit to. Release builds register only EcbddProduct, under the EVCoreBusinessMediation
 * name. InitStateMachine calls init on all of its listeners before it calls start on any of them.
 */
package com.ucweb.union.ads.init;

import android.content.Context;

import com.ucweb.union.ads.common.log.LogRegistry;
import com.ucweb.union.ads.mediation.MediationParams;
import com.ucweb.union.ads.mediation.AdvertiserIdTestReporter;
import com.ucweb.union.ads.mediation.config.EcbddProduct;
import com.ucweb.union.ads.mediation.config.EcbmdProduct;
import com.ucweb.union.ads.mediation.config.EcpmdProduct;
import com.ucweb.union.ads.mediation.config.PbudProduct;
import com.ucweb.union.base.app.BuildUtils;
import com.ucweb.union.base.init.Initializer;
import com.ucweb.union.base.thread.ThreadPools;

public final class UnionAdsInitializer
  implements Initializer
{
  @Override
  public final void init(Context context)
  {
    LogRegistry localLogRegistry = LogRegistry.INSTANCE;
    if (BuildUtils.isDebug())
    {
      localLogRegistry.register("PVBusinessUnion", PbudProduct.class);
      localLogRegistry.register("EVCoreProductMediation", EcpmdProduct.class);
      localLogRegistry.register("EVCoreBusinessMediation", EcbmdProduct.class);
      // Returning here keeps debug builds from also registering the release product.
      return;
    }
    localLogRegistry.register("EVCoreBusinessMediation", EcbddProduct.class);
  }
  
  @Override
  public final void start()
  {
    if (BuildUtils.isDebug())
    {
      LogRegistry.INSTANCE.submit("PVBusinessUnion", new MediationParams());
      ThreadPools.get().execute(new AdvertiserIdTestReporter());
    }
  }
}
