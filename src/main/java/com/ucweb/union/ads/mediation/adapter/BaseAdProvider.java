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
   * requestId, sent back in every AdEvent
   */
  public final String requestId;
  
  /**
   * <p></p>
   * adConfig
   */
  public final AdConfig adConfig;
  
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
   * eventBus that the AdEvents are posted on
   */
  public EventBus eventBus;
  
  /**
   * <p></p>
   * Constructor
   * @param requestId the request id, which is the key the controller files the ad under
   * @param adConfig  the mediation entry this adapter loads
   */
  protected BaseAdProvider(String requestId, AdConfig adConfig) {
    // Both values are fixed at construction; the remaining public fields are assigned afterwards
    // by the caller.
    this.requestId = requestId;
    this.adConfig = adConfig;
  }
  
  /**
   * <p></p>
   * Gets advertiser.
   * @return advertiser
   */
  public final String getAdvertiser() {
    // Throws if adConfig is null; otherwise reads the "advertiser" key of the config.
    return adConfig.getString("advertiser");
  }
  
  /**
   * <p></p>
   * Entrance of any Adapters.
   */
  public abstract void load();
}
