package com.ucweb.union.ads.mediation;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.ads.common.adid.AdvertisingIdFetcher;
import com.ucweb.union.base.util.StringUtils;

/**
 * Debug-only check that reports whether an advertising id could be fetched.
 */
public final class AdvertiserIdTestReporter
  implements Runnable
{
  @Override
  public final void run()
  {
    String str1 = null;
    String str3;
    try
    {
      str1 = AdvertisingIdFetcher.getAdvertisingId();
      // The result is "no_id" or "has_id". On an exception, the exception message is reported
      // instead.
      str3 = StringUtils.isEmpty(str1) ? "no_id" : "has_id";
    }
    catch (Exception localException)
    {
      str3 = localException.getMessage();
    }
    MediationParams localMediationParams = new MediationParams("advertiser_id", "test");
    localMediationParams.putParam("test_result", str3);
    // Stays null when the fetch throws.
    localMediationParams.putParam("advertiser_id", str1);
    AdEnvironment.send("EVCoreProductMediation", localMediationParams);
  }
}
