package com.ucweb.union.ads.usetting;

import android.net.Uri;
import android.util.Pair;

import com.ucweb.union.ads.AdEnvironment;
import com.ucweb.union.ads.common.AdsCore;
import com.ucweb.union.ads.common.DeviceInfoBuilder;
import com.ucweb.union.ads.common.api.ApiResult;
import com.ucweb.union.ads.common.queue.QueueTask;
import com.ucweb.union.net.MediaType;
import com.ucweb.union.net.NetworkResponse;
import com.ucweb.union.net.Request;
import com.ucweb.union.net.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for queued settings fetches: builds a signed JSON POST and accepts only success responses.
 */
public abstract class USettingRequest
  implements QueueTask
{
  protected final String appId;
  private String requestKey;
  
  /**
   * requestKey is the queue id. appId is sent in the body.
   */
  protected USettingRequest(String paramString1, String paramString2)
  {
    this.requestKey = paramString1;
    this.appId = paramString2;
  }
  
  abstract JSONArray buildAnchors();
  
  abstract String getKey2();
  
  @Override
  public final String getId()
  {
    return this.requestKey;
  }
  
  @Override
  public final Request getRequest()
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      DeviceInfoBuilder localDeviceInfoBuilder = AdsCore.infoBuilder();
      // Params 108 and 107 are set before build() so they go into "info".
      localDeviceInfoBuilder.params.put(Integer.valueOf(108), "1");
      localDeviceInfoBuilder.params.put(Integer.valueOf(107), AdEnvironment.getUserHash());
      localJSONObject.put("info", localDeviceInfoBuilder.withDevice().withApp().withNetwork().withLocale().withTime().build());
      localJSONObject.put("configs", buildAnchors());
      localJSONObject.put("app_id", this.appId);
      putExtraFields(localJSONObject);
      String str1 = getKey2();
      String str2 = String.valueOf(System.currentTimeMillis());
      // "chk" is the tail of a salted digest over timestamp and key
      String str3 = AdEnvironment.hash(str2 + str1 + "CHECKSUM_SALT");
      String str4 = str3.substring(24);
      localJSONObject.put("vno", str2);
      localJSONObject.put("chk", str4);
    }
    catch (Exception localException)
    {
      localException.getMessage();
    }
    String str5 = Uri.parse("https://settings.example/usetting/v1/fetch_config").buildUpon().build().toString();
    AdEnvironment.log("USetting", "Request[%s][%s][%s]", new Object[] { this.appId, getKey(), str5 });
    return Request.builder().method("POST", RequestBody.create(MediaType.parse("application/json"), localJSONObject.toString())).url(str5).build();
  }
  
  /**
   * Hook for subclasses to add body fields. It runs after app_id and before signing.
   */
  void putExtraFields(JSONObject paramJSONObject)
    throws JSONException
  {}
  
  @Override
  public final boolean accept(NetworkResponse paramNetworkResponse)
  {
    boolean bool = false;
    // A null or unsuccessful response returns false without reading the body.
    if ((paramNetworkResponse != null) && (paramNetworkResponse.isSuccessful())) {
      try
      {
        String str = paramNetworkResponse.body.string();
        Pair localPair = AdEnvironment.parseBody(str);
        ApiResult localApiResult = (ApiResult)localPair.first;
        // An API error is logged and counts as not accepted.
        if (!ApiResult.SUCCESS.equals(localApiResult))
        {
          AdEnvironment.log("USetting", "Response error [%s][%s][%d][%s]", new Object[] { this.appId, getKey(), Integer.valueOf(localApiResult.code), localApiResult.message });
        }
        else
        {
          AdEnvironment.log("USetting", "Response[%s][%s][%s]", new Object[] { this.appId, getKey(), str });
          bool = parseResponse((JSONObject)localPair.second);
        }
      }
      catch (Exception localException) {}
    }
    return bool;
  }
  
  abstract boolean parseResponse(JSONObject paramJSONObject);
}
