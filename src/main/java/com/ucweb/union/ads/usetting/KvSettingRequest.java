package com.ucweb.union.ads.usetting;

import android.net.Uri;
import android.util.Pair;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.ads.common.api.ApiResult;
import com.ucweb.union.ads.common.queue.QueueTask;
import com.ucweb.union.ads.mediation.config.model.KvMediationStore;
import com.ucweb.union.base.service.ServiceLocator;
import com.ucweb.union.base.util.StringUtils;
import com.ucweb.union.net.MediaType;
import com.ucweb.union.net.NetworkException;
import com.ucweb.union.net.NetworkResponse;
import com.ucweb.union.net.Request;
import com.ucweb.union.net.RequestBody;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Fetches a placement id for a key/value set. The result is cached per placementKey for at least
 * one hour.
 */
public class KvSettingRequest
  implements QueueTask
{
  private final KvMediationStore configStore;
  private final String key;
  /**
   * Sent as the "kvs" object.
   */
  private final Map kvs;
  private final String placementKey;
  private final String requestName;
  
  public KvSettingRequest(String paramString1, String paramString2, String paramString3, Map paramMap)
  {
    this.requestName = paramString1;
    this.key = paramString2;
    this.placementKey = paramString3;
    this.kvs = paramMap;
    this.configStore = ((KvMediationStore)ServiceLocator.get(KvMediationStore.class));
  }
  
  @Override
  public final String getId()
  {
    return this.requestName;
  }
  
  @Override
  public final String getKey()
  {
    return this.key;
  }
  
  @Override
  public final boolean isReady()
  {
    // Treated as 0 when unset. The one-hour check against epoch then passes, so the first request
    // always runs.
    long l = this.configStore.getLong("tm_" + this.placementKey);
    // abs() makes a clock set backwards by over an hour also count as due.
    return Math.abs(System.currentTimeMillis() - l) > TimeUnit.HOURS.toMillis(1L);
  }
  
  @Override
  public final Request getRequest()
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("app_id", this.key);
      localJSONObject.put("kvs", new JSONObject(this.kvs));
    }
    catch (Exception localException) {}
    String str = Uri.parse("https://settings.example/usetting/v1/fetch_pid").buildUpon().build().toString();
    AdEnvironment.log("USettingKV", "Request[%s][%s][%s]", new Object[] { this.key, this.placementKey, str });
    return Request.builder().method("POST", RequestBody.create(MediaType.parse("application/json"), localJSONObject.toString())).url(str).build();
  }
  
  @Override
  public final boolean accept(NetworkResponse paramNetworkResponse)
  {
    boolean bool = false;
    if ((paramNetworkResponse != null) && (paramNetworkResponse.isSuccessful())) {
      try
      {
        String str1 = paramNetworkResponse.body.string();
        Pair localPair = AdEnvironment.parseBody(str1);
        ApiResult localApiResult = (ApiResult)localPair.first;
        if (!ApiResult.SUCCESS.equals(localApiResult))
        {
          AdEnvironment.log("USettingKV", "Response error [%s][%s][%d][%s]", new Object[] { this.key, this.placementKey, Integer.valueOf(localApiResult.code), localApiResult.message });
        }
        else
        {
          AdEnvironment.log("USettingKV", "Response[%s][%s][%s]", new Object[] { this.key, this.placementKey, str1 });
          String str2 = ((JSONObject)localPair.second).optString("placement_id", null);
          // An empty or missing placement_id is not stored and not accepted, so the timestamp
          // stays old and the request stays due.
          if (!StringUtils.isEmpty(str2))
          {
            this.configStore.putString(this.placementKey, str2);
            // Written only after the id, so a stored timestamp always has a stored id.
            this.configStore.putLong("tm_" + this.placementKey, System.currentTimeMillis());
            bool = true;
          }
        }
      }
      catch (Exception localException) {}
    }
    return bool;
  }
  
  @Override
  public final void execute(Request paramRequest, NetworkException paramNetworkException)
  {
    new StringBuilder("Error[").append(paramNetworkException.getMessage()).append("] in[").append(paramRequest.url.toString()).append("]");
  }
}
