/*
 * Queue task that asks the settings service for a placement ID that matches a map of key-value
 * pairs, and caches the answer in KvMediationStore under the placement key. isReady allows at most
 * one fetch per hour per placement key, using the tm_ timestamp that accept writes. getRequest
 * posts the key as app_id together with the map. accept stores a non-empty placement_id and
 * reports success.
 */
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

public class KvSettingRequest
  implements QueueTask
{
  private final KvMediationStore configStore;
  private final String key;
  /**
   * Converted with new JSONObject(Map) when the body is built, so its values must be ones org.json
   * can encode.
   */
  private final Map kvs;
  private final String placementKey;
  private final String requestName;
  
  public KvSettingRequest(String requestName, String key, String placementKey, Map kvs)
  {
    this.requestName = requestName;
    this.key = key;
    this.placementKey = placementKey;
    this.kvs = kvs;
    this.configStore = ServiceLocator.get(KvMediationStore.class);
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
    long lastFetch = this.configStore.getLong("tm_" + this.placementKey);
    // For example, a fetch 30 minutes ago gives 1,800,000 ms, which is not above 3,600,000, so the
    // request is not ready; Math.abs treats a future timestamp the same way.
    return Math.abs(System.currentTimeMillis() - lastFetch) > TimeUnit.HOURS.toMillis(1L);
  }
  
  @Override
  public final Request getRequest()
  {
    JSONObject body = new JSONObject();
    try
    {
      body.put("app_id", this.key);
      body.put("kvs", new JSONObject(this.kvs));
    }
    catch (Exception e) {}
    String url = Uri.parse("https://settings.example/usetting/v1/fetch_pid").buildUpon().build().toString();
    AdEnvironment.log("USettingKV", "Request[%s][%s][%s]", this.key, this.placementKey, url);
    return Request.builder().method("POST", RequestBody.create(MediaType.parse("application/json"), body.toString())).url(url).build();
  }
  
  @Override
  public final boolean accept(NetworkResponse response)
  {
    boolean accepted = false;
    // A null or unsuccessful response, an error result, a parse failure or an empty placement_id
    // all return false and leave the store unchanged.
    if ((response != null) && (response.isSuccessful())) {
      try
      {
        String responseBody = response.body.string();
        Pair<ApiResult, JSONObject> parsed = AdEnvironment.parseBody(responseBody);
        ApiResult result = parsed.first;
        if (!ApiResult.SUCCESS.equals(result))
        {
          AdEnvironment.log("USettingKV", "Response error [%s][%s][%d][%s]", this.key, this.placementKey, result.code, result.message);
        }
        else
        {
          AdEnvironment.log("USettingKV", "Response[%s][%s][%s]", this.key, this.placementKey, responseBody);
          // The null fallback makes a missing field count as empty rather than as the text "null".
          String placementId = parsed.second.optString("placement_id", null);
          if (!StringUtils.isEmpty(placementId))
          {
            this.configStore.putString(this.placementKey, placementId);
            // The timestamp is written only together with a usable ID, so a failed or empty reply
            // leaves the request ready on the next check.
            this.configStore.putLong("tm_" + this.placementKey, System.currentTimeMillis());
            accepted = true;
          }
        }
      }
      catch (Exception e) {}
    }
    return accepted;
  }
  
  @Override
  public final void execute(Request request, NetworkException error)
  {
    new StringBuilder("Error[").append(error.getMessage()).append("] in[").append(request.url.toString()).append("]");
  }
}
