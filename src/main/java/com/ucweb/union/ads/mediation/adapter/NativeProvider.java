package com.ucweb.union.ads.mediation.adapter;

import com.ucweb.union.ads.AdData;
import com.ucweb.union.ads.mediation.config.model.AdConfig;

/**
 * <p></p>
 * NativeAdProvider.
 *
 * @see BaseAdProvider
 */
public abstract class NativeProvider extends BaseAdProvider {
  
  /**
   * The loaded ad's content, set by the adapter when it loads.
   */
  public AdData adData;
  
  /**
   * Subclasses report impressions and clicks back to the network themselves.
   */
  public NativeProvider(String requestId, AdConfig adConfig) {
    super(requestId, adConfig);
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
