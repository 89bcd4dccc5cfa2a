/*
 * Runnable that UnionAdsInitializer.start schedules in debug builds; it sends an
 * advertiser_id/test event to EVCoreProductMediation saying whether an advertising ID could be
 * read.
 */
package com.ucweb.union.ads.mediation;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.ads.common.adid.AdvertisingIdFetcher;
import com.ucweb.union.base.util.StringUtils;

public final class AdvertiserIdTestReporter
  implements Runnable
{
  @Override
  public final void run()
  {
    String advertiserId = null;
    String testResult;
    try
    {
      advertiserId = AdvertisingIdFetcher.getAdvertisingId();
      testResult = StringUtils.isEmpty(advertiserId) ? "no_id" : "has_id";
    }
    catch (Exception e)
    {
      // If the lookup throws, the exception message becomes the test result and the ID stays null,
      // so the event is still sent.
      testResult = e.getMessage();
    }
    MediationParams params = new MediationParams("advertiser_id", "test");
    params.putParam("test_result", testResult);
    params.putParam("advertiser_id", advertiserId);
    AdEnvironment.send("EVCoreProductMediation", params);
  }
}
