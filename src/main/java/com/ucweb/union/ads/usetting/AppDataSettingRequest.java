package com.ucweb.union.ads.usetting;

import android.util.Pair;

import com.ucweb.union.ads.mediation.config.model.AppDataStore;
import com.ucweb.union.base.service.ServiceLocator;
import com.ucweb.union.net.NetworkException;
import com.ucweb.union.net.Request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the "app_data" payload for one app. The app id also serves as the queue id.
 */
public class AppDataSettingRequest
  extends USettingRequest
{
  /**
   * Filled by isReady and read by buildAnchors, so isReady must run before getRequest.
   */
  private final List pendingKeys = new ArrayList();
  private final AppDataStore store = (AppDataStore)ServiceLocator.get(AppDataStore.class);
  
  public AppDataSettingRequest(String paramString)
  {
    super(paramString, paramString);
  }
  
  @Override
  final JSONArray buildAnchors()
  {
    AnchorListBuilder localAnchorListBuilder = AnchorListBuilder.create();
    Iterator localIterator = this.pendingKeys.iterator();
    while (localIterator.hasNext())
    {
      String str1 = (String)localIterator.next();
      switch (str1)
      {
      case "app_data": 
        // Anchor "0" is sent when nothing is stored yet.
        String str2 = this.store.getString("anchor_" + this.appId, "0");
        localAnchorListBuilder.anchors.add(Pair.create("app_data", str2));
        break;
      default: 
        break;
      }
    }
    return localAnchorListBuilder.toJson();
  }
  
  @Override
  final String getKey2()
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
    long l = this.store.getLong("tm_" + this.appId);
    // Due once more than the stored expiry has passed since the last fetch. Missing values read as
    // 0, so a first run is always due.
    if (Math.abs(System.currentTimeMillis() - l) > this.store.getLong("eetm_" + this.appId))
    {
      // Each due check adds another entry. Repeated checks on one instance add duplicate anchors.
      this.pendingKeys.add("app_data");
      return true;
    }
    return false;
  }
  
  @Override
  final boolean parseResponse(JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = paramJSONObject.optJSONObject("app_data");
    if (localJSONObject != null)
    {
      this.store.putString(this.appId, localJSONObject.optString("payload"));
      String str = localJSONObject.optString("anchor", "0");
      this.store.putString("anchor_" + this.appId, str);
      // Defaults to 12960000 ms (3.6 hours) when the server sends no expiry.
      long l = localJSONObject.optLong("expire", 12960000L);
      this.store.putLong("eetm_" + this.appId, l);
      // The timestamp is written last and restarts the expiry window.
      this.store.putLong("tm_" + this.appId, System.currentTimeMillis());
      return true;
    }
    return false;
  }
  
  @Override
  public final void execute(Request paramRequest, NetworkException paramNetworkException)
  {
    new StringBuilder("Error[").append(paramNetworkException.getMessage()).append("] in[").append(paramRequest.url.toString()).append("]");
  }
}
