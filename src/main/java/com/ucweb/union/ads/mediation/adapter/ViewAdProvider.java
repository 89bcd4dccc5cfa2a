package com.ucweb.union.ads.mediation.adapter;

import android.view.View;

import com.ucweb.union.ads.mediation.config.model.AdConfig;

/**
 * <p></p>
 * ViewAdProvider.
 *
 * @see BaseAdProvider
 */
public abstract class ViewAdProvider extends BaseAdProvider {
  
  /**
   * Subclasses return their rendered view from getView, which may be null before load.
   */
  public ViewAdProvider(String requestId, AdConfig adConfig) {
    super(requestId, adConfig);
  }
  
  /**
   * <p></p>
   * Gets View instance of Ad.
   * @return AdView
   */
  public abstract View getView();
  
}
