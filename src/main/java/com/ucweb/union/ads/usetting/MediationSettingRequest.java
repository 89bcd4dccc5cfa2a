package com.ucweb.union.ads.usetting;

import android.util.Pair;

import com.ucweb.union.ads.mediation.config.model.MediationStore;
import com.ucweb.union.ads.mediation.config.model.UnionStore;
import com.ucweb.union.base.service.ServiceLocator;
import com.ucweb.union.net.NetworkException;
import com.ucweb.union.net.Request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches mediation and union_data settings for one placement. Each part has its own expiry.
 */
public class MediationSettingRequest
  extends USettingRequest
{
  private final MediationStore mediationStore;
  /**
   * Filled by isReady with the parts that are due, one anchor per part.
   */
  private final List pendingKeys;
  private final String placementId;
  private final UnionStore unionDataStore;
  
  public MediationSettingRequest(String paramString1, String paramString2, String paramString3)
  {
    super(paramString1, paramString2);
    this.placementId = paramString3;
    this.pendingKeys = new ArrayList();
    this.mediationStore = ((MediationStore)ServiceLocator.get(MediationStore.class));
    this.unionDataStore = ((UnionStore)ServiceLocator.get(UnionStore.class));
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
      case "mediation": 
        // Both stores key anchors by placement id. Each defaults to "0".
        String str2 = this.mediationStore.getString("anchor_" + this.placementId, "0");
        localAnchorListBuilder.anchors.add(Pair.create("mediation", str2));
        break;
      case "union_data": 
        String str3 = this.unionDataStore.getString("anchor_" + this.placementId, "0");
        localAnchorListBuilder.anchors.add(Pair.create("union_data", str3));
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
    return this.placementId;
  }
  
  @Override
  public final String getKey()
  {
    return this.placementId;
  }
  
  @Override
  final void putExtraFields(JSONObject paramJSONObject)
    throws JSONException
  {
    paramJSONObject.put("placement_id", this.placementId);
  }
  
  @Override
  public final boolean isReady()
  {
    // True if either part is due. Both parts are checked, so pendingKeys can get both.
    boolean bool = true;
    boolean bool1 = false;
    long l = this.mediationStore.getLong("tm_" + this.placementId);
    // A missing timestamp or expiry reads as 0, so a first run is due.
    if (Math.abs(System.currentTimeMillis() - l) > this.mediationStore.getLong("eetm_" + this.placementId))
    {
      this.pendingKeys.add("mediation");
      bool1 = true;
    }
    long l1 = this.unionDataStore.getLong("tm_" + this.placementId);
    if (Math.abs(System.currentTimeMillis() - l1) > this.unionDataStore.getLong("eetm_" + this.placementId)) {
      this.pendingKeys.add("union_data");
    } else {
      bool = bool1;
    }
    return bool;
  }
  
  @Override
  final boolean parseResponse(JSONObject paramJSONObject)
  {
    boolean bool1 = false;
    JSONObject localJSONObject1 = paramJSONObject.optJSONObject("mediation");
    if (localJSONObject1 != null)
    {
      JSONArray localJSONArray = localJSONObject1.optJSONArray("advertisers");
      // Mediation counts only when "advertisers" is an array. Otherwise its anchor and expiry are
      // left as they were.
      if (localJSONArray != null)
      {
        this.mediationStore.putString(this.placementId, localJSONArray.toString());
        String str4 = localJSONObject1.optString("anchor", "0");
        this.mediationStore.putString("anchor_" + this.placementId, str4);
        // Same 12960000 ms (3.6 hours) default expiry as app_data.
        long l2 = localJSONObject1.optLong("expire", 12960000L);
        this.mediationStore.putLong("eetm_" + this.placementId, l2);
        this.mediationStore.putLong("tm_" + this.placementId, System.currentTimeMillis());
        bool1 = true;
      }
    }
    JSONObject localJSONObject2 = paramJSONObject.optJSONObject("union_data");
    // A union_data object is accepted even when its fields are empty strings.
    if (localJSONObject2 != null)
    {
      String str1 = localJSONObject2.optString("slot_url");
      this.unionDataStore.putString("slot_" + this.placementId, str1);
      String str2 = localJSONObject2.optString("client_ip");
      this.unionDataStore.putString("ip_" + this.placementId, str2);
      String str3 = localJSONObject2.optString("anchor", "0");
      this.unionDataStore.putString("anchor_" + this.placementId, str3);
      long l1 = localJSONObject2.optLong("expire", 12960000L);
      this.unionDataStore.putLong("eetm_" + this.placementId, l1);
      this.unionDataStore.putLong("tm_" + this.placementId, System.currentTimeMillis());
    }
    else
    {
      // Without union_data, acceptance depends on the mediation part alone.
      return bool1;
    }
    return true;
  }
  
  @Override
  public final void execute(Request paramRequest, NetworkException paramNetworkException)
  {
    new StringBuilder("Error[").append(paramNetworkException.getMessage()).append("] in[").append(paramRequest.url.toString()).append("]");
  }
}
