package com.ucweb.union.ads.mediation.adapter;

import com.ucweb.union.ads.mediation.config.model.AdConfig;

/**
 * <p></p>
 * NativeAdProvider.
 *
 * @see BaseAdProvider
 */
public abstract class NativeProvider extends BaseAdProvider {
  
  /**
   * Subclasses report impressions and clicks back to the network themselves.
   */
  public NativeProvider(String placementName, AdConfig requestInfo) {
    super(placementName, requestInfo);
  }
  
  /**
   * <p></p>
   * Reports Impression.
   */
  public abstract void reportImpression();
  
  /**
   * <p></p>
   * Reports ClickEvent.
   */
  public abstract void reportClick();
}
