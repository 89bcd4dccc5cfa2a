/*
 * Settings request for one placement that refreshes two cached records at once: mediation
 * advertisers in MediationStore, and union data (slot URL and client IP) in UnionStore. Both
 * records are keyed by the placement ID. isReady compares each record's tm_ age with its eetm_
 * lifetime, adds each stale record to pendingKeys, and returns true if either one is stale.
 * buildAnchors then sends the stored anchor for each pending record, and parseResponse stores
 * whichever sections come back. The placement ID also serves as queue key, checksum key and extra
 * body field, while the separate request key is the queue id.
 */
package com.ucweb.union.ads.usetting;

import android.util.Pair;

import com.ucweb.union.ads.mediation.config.model.MediationStore;
import com.ucweb.union.ads.mediation.config.model.UnionStore;
import com.ucweb.union.base.service.ServiceLocator;
import com.ucweb.union.net.NetworkException;
import com.ucweb.union.net.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediationSettingRequest
  extends USettingRequest
{
  private final MediationStore mediationStore;
  /**
   * Filled only by isReady, so isReady must run before getRequest; otherwise the configs array is
   * sent empty.
   */
  private final List<String> pendingKeys;
  private final String placementId;
  private final UnionStore unionDataStore;
  
  public MediationSettingRequest(String requestKey, String appId, String placementId)
  {
    super(requestKey, appId);
    this.placementId = placementId;
    this.pendingKeys = new ArrayList<>();
    this.mediationStore = ServiceLocator.get(MediationStore.class);
    this.unionDataStore = ServiceLocator.get(UnionStore.class);
  }
  
  @Override
  final JSONArray buildAnchors()
  {
    AnchorListBuilder builder = AnchorListBuilder.create();
    for (String key : this.pendingKeys)
    {
      switch (key)
      {
      case "mediation": 
        // Falls back to "0" when no anchor has been stored for this placement.
        String mediationAnchor = this.mediationStore.getString("anchor_" + this.placementId, "0");
        builder.anchors.add(Pair.create("mediation", mediationAnchor));
        break;
      case "union_data": 
        String unionDataAnchor = this.unionDataStore.getString("anchor_" + this.placementId, "0");
        builder.anchors.add(Pair.create("union_data", unionDataAnchor));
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
    return this.placementId;
  }
  
  @Override
  public final String getKey()
  {
    return this.placementId;
  }
  
  @Override
  final void putExtraFields(JSONObject body)
    throws JSONException
  {
    // Runs after the common fields, so it can override any field of the same name.
    body.put("placement_id", this.placementId);
  }
  
  @Override
  public final boolean isReady()
  {
    // Trace: mediation stale and union fresh makes due equal mediationDue, which is true; both
    // fresh gives false; union stale gives true whatever the state of mediation.
    boolean due = true;
    boolean mediationDue = false;
    long mediationFetch = this.mediationStore.getLong("tm_" + this.placementId);
    if (Math.abs(System.currentTimeMillis() - mediationFetch) > this.mediationStore.getLong("eetm_" + this.placementId))
    {
      this.pendingKeys.add("mediation");
      mediationDue = true;
    }
    long unionDataFetch = this.unionDataStore.getLong("tm_" + this.placementId);
    if (Math.abs(System.currentTimeMillis() - unionDataFetch) > this.unionDataStore.getLong("eetm_" + this.placementId)) {
      this.pendingKeys.add("union_data");
    } else {
      due = mediationDue;
    }
    return due;
  }
  
  @Override
  final boolean parseResponse(JSONObject response)
  {
    boolean mediationAccepted = false;
    JSONObject mediation = response.optJSONObject("mediation");
    if (mediation != null)
    {
      JSONArray advertisers = mediation.optJSONArray("advertisers");
      if (advertisers != null)
      {
        // Mediation data counts only when it has an advertisers array, whose JSON text is stored
        // under the bare placement ID.
        this.mediationStore.putString(this.placementId, advertisers.toString());
        String anchor = mediation.optString("anchor", "0");
        this.mediationStore.putString("anchor_" + this.placementId, anchor);
        long expire = mediation.optLong("expire", 12960000L);
        this.mediationStore.putLong("eetm_" + this.placementId, expire);
        this.mediationStore.putLong("tm_" + this.placementId, System.currentTimeMillis());
        mediationAccepted = true;
      }
    }
    JSONObject unionData = response.optJSONObject("union_data");
    if (unionData != null)
    {
      // Union data needs no inner field: a missing slot_url or client_ip is stored as an empty
      // string.
      String slotUrl = unionData.optString("slot_url");
      this.unionDataStore.putString("slot_" + this.placementId, slotUrl);
      String clientIp = unionData.optString("client_ip");
      this.unionDataStore.putString("ip_" + this.placementId, clientIp);
      String anchor = unionData.optString("anchor", "0");
      this.unionDataStore.putString("anchor_" + this.placementId, anchor);
      // The lifetime falls back to 12960000 ms, the same default as the mediation section.
      long expire = unionData.optLong("expire", 12960000L);
      this.unionDataStore.putLong("eetm_" + this.placementId, expire);
      this.unionDataStore.putLong("tm_" + this.placementId, System.currentTimeMillis());
    }
    else
    {
      // The result is true if either section was stored; for example, a mediation section without
      // advertisers and no union_data gives false.
      return mediationAccepted;
    }
    return true;
  }
  
  @Override
  public final void execute(Request request, NetworkException error)
  {
    new StringBuilder("Error[").append(error.getMessage()).append("] in[").append(request.url.toString()).append("]");
  }
}
