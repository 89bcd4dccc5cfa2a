/*
 * Base queue task for config fetches from the settings service. getRequest builds a JSON POST body
 * with device info, the subclass's anchors, the app ID, any subclass fields and a timestamped
 * checksum. accept checks the API result before it hands the payload to the subclass's
 * parseResponse. Subclasses choose the anchors and the checksum key, and the request key passed to
 * the constructor becomes the queue id.
 */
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

public abstract class USettingRequest
  implements QueueTask
{
  /**
   * Sent as app_id in every body and used in the log lines.
   */
  protected final String appId;
  private String requestKey;
  
  protected USettingRequest(String requestKey, String appId)
  {
    this.requestKey = requestKey;
    this.appId = appId;
  }
  
  abstract JSONArray buildAnchors();
  
  abstract String getChecksumKey();
  
  @Override
  public final String getId()
  {
    return this.requestKey;
  }
  
  @Override
  public final Request getRequest()
  {
    JSONObject body = new JSONObject();
    try
    {
      DeviceInfoBuilder infoBuilder = AdsCore.infoBuilder();
      // Entries 108 and 107 are put on the builder before the chain below builds the info object.
      infoBuilder.params.put(108, "1");
      infoBuilder.params.put(107, AdEnvironment.getUserHash());
      body.put("info", infoBuilder.withDevice().withApp().withNetwork().withLocale().withTime().build());
      body.put("configs", buildAnchors());
      body.put("app_id", this.appId);
      // Runs after the common fields, so a subclass can add fields or replace them; the default
      // adds nothing.
      putExtraFields(body);
      String checksumKey = getChecksumKey();
      String timestamp = String.valueOf(System.currentTimeMillis());
      // "chk" is the tail of a salted digest over timestamp and key
      String digest = AdEnvironment.hash(timestamp + checksumKey + "CHECKSUM_SALT");
      // vno carries the exact timestamp string that was hashed above, and chk keeps the digest
      // from index 24 onward.
      body.put("vno", timestamp);
      body.put("chk", digest.substring(24));
    }
    catch (Exception e)
    {
      // A failure here still sends whatever part of the body was built.
      e.getMessage();
    }
    String url = Uri.parse("https://settings.example/usetting/v1/fetch_config").buildUpon().build().toString();
    AdEnvironment.log("USetting", "Request[%s][%s][%s]", this.appId, getKey(), url);
    return Request.builder().method("POST", RequestBody.create(MediaType.parse("application/json"), body.toString())).url(url).build();
  }
  
  void putExtraFields(JSONObject body)
    throws JSONException
  {}
  
  @Override
  public final boolean accept(NetworkResponse response)
  {
    boolean accepted = false;
    // True only when the response succeeds, the API result is SUCCESS and parseResponse accepts
    // the payload; any exception gives false.
    if ((response != null) && (response.isSuccessful())) {
      try
      {
        String responseBody = response.body.string();
        Pair<ApiResult, JSONObject> parsed = AdEnvironment.parseBody(responseBody);
        ApiResult result = parsed.first;
        if (!ApiResult.SUCCESS.equals(result))
        {
          AdEnvironment.log("USetting", "Response error [%s][%s][%d][%s]", this.appId, getKey(), result.code, result.message);
        }
        else
        {
          AdEnvironment.log("USetting", "Response[%s][%s][%s]", this.appId, getKey(), responseBody);
          accepted = parseResponse(parsed.second);
        }
      }
      catch (Exception e) {}
    }
    return accepted;
  }
  
  abstract boolean parseResponse(JSONObject response);
}
