/*
 * Settings request for one app's data, which uses the app ID as queue id, key and checksum key.
 * isReady must run before getRequest, because isReady is what adds app_data to the pending keys
 * that buildAnchors reads. parseResponse stores the payload, anchor, lifetime and fetch time in
 * AppDataStore, and these decide the next isReady result. InitStateMachine queues it in state 5
 * and matches the result by this same ID.
 */
package com.ucweb.union.ads.usetting;

import android.util.Pair;

import com.ucweb.union.ads.mediation.config.model.AppDataStore;
import com.ucweb.union.base.service.ServiceLocator;
import com.ucweb.union.net.NetworkException;
import com.ucweb.union.net.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDataSettingRequest
  extends USettingRequest
{
  private final List<String> pendingKeys = new ArrayList<>();
  private final AppDataStore store = ServiceLocator.get(AppDataStore.class);
  
  public AppDataSettingRequest(String appId)
  {
    super(appId, appId);
  }
  
  @Override
  final JSONArray buildAnchors()
  {
    AnchorListBuilder builder = AnchorListBuilder.create();
    for (String key : this.pendingKeys)
    {
      switch (key)
      {
      case "app_data": 
        // Sends the last stored anchor, or "0" when none has been stored yet.
        String anchor = this.store.getString("anchor_" + this.appId, "0");
        builder.anchors.add(Pair.create("app_data", anchor));
        break;
      default: 
        break;
      }
    }
    return builder.toJson();
  }
  
  @Override
  final String getChecksumKey()
  {
    return this.appId;
  }
  
  @Override
  public final String getKey()
  {
    return this.appId;
  }
  
  @Override
  public final boolean isReady()
  {
    long lastFetch = this.store.getLong("tm_" + this.appId);
    // Stale when the time since tm_ exceeds the stored eetm_ lifetime; for example, fetched
    // 4,000,000 ms ago with a lifetime of 3,600,000 means it is due. Math.abs also counts a
    // timestamp in the future as elapsed time.
    if (Math.abs(System.currentTimeMillis() - lastFetch) > this.store.getLong("eetm_" + this.appId))
    {
      this.pendingKeys.add("app_data");
      return true;
    }
    return false;
  }
  
  @Override
  final boolean parseResponse(JSONObject response)
  {
    JSONObject appData = response.optJSONObject("app_data");
    if (appData != null)
    {
      this.store.putString(this.appId, appData.optString("payload"));
      String anchor = appData.optString("anchor", "0");
      this.store.putString("anchor_" + this.appId, anchor);
      // The lifetime falls back to 12960000 ms when expire is absent; tm_ is written last, which
      // restarts the staleness clock.
      long expire = appData.optLong("expire", 12960000L);
      this.store.putLong("eetm_" + this.appId, expire);
      this.store.putLong("tm_" + this.appId, System.currentTimeMillis());
      return true;
    }
    // Without an app_data object nothing is stored and the response counts as not accepted.
    return false;
  }
  
  @Override
  public final void execute(Request request, NetworkException error)
  {
    new StringBuilder("Error[").append(error.getMessage()).append("] in[").append(request.url.toString()).append("]");
  }
}
