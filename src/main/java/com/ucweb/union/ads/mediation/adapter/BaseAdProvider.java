package com.ucweb.union.ads.mediation.adapter;

import android.content.Context;

import com.ucweb.union.ads.mediation.config.model.AdConfig;
import com.ucweb.union.base.event.EventBus;

/**
 * <p></p>
 * Base class of the ad adapters.
 */
public abstract class BaseAdProvider {
  
  /**
   * <p></p>
   * placementName
   */
  public final String placementName;
  
  /**
   * <p></p>
   * requestInfo
   */
  public final AdConfig requestInfo;
  
  /**
   * <p></p>
   * testDeviceId
   */
  public String testDeviceId;
  
  /**
   * <p></p>
   * context
   */
  public Context context;
  
  /**
   * <p></p>
   * sdkConfig
   */
  public EventBus sdkConfig;
  
  /**
   * <p></p>
   * Constructor
   * @param placementName     placement
   * @param requestInfo request
   */
  protected BaseAdProvider(String placementName, AdConfig requestInfo) {
    // Both values are fixed at construction; the remaining public fields are assigned afterwards
    // by the caller.
    this.placementName = placementName;
    this.requestInfo = requestInfo;
  }
  
  /**
   * <p></p>
   * Gets advertiser.
   * @return advertiser
   */
  public final String getAdvertiser() {
    // Throws if requestInfo is null; otherwise reads the "advertiser" key of the config.
    return requestInfo.getString("advertiser");
  }
  
  /**
   * <p></p>
   * Entrance of any Adapters.
   */
  public abstract void load();
}
