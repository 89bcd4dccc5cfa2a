package com.ucweb.union.ads.mediation.adapter;

import com.ucweb.union.ads.mediation.config.model.AdConfig;

/**
 * <p></p>
 * InterstitialProvider.
 *
 * @see BaseAdProvider
 */
public abstract class InterstitialProvider extends BaseAdProvider {
  
  /**
   * Subclasses must implement show to present the loaded interstitial.
   */
  public InterstitialProvider(String requestId, AdConfig adConfig) {
    super(requestId, adConfig);
  }
  
  /**
   * <p></p>
   * Shows this Ad in current context.
   */
  public abstract void show();
}
