package com.ucweb.union.ads.mediation2;

import android.content.Context;

import com.ucweb.union.ads.AdError;
import com.ucweb.union.ads.mediation.controller.AdController;
import com.ucweb.union.base.param.ParamMap;

/**
 * <p></p>
 * ADProvider Interface.
 */
public interface AdProvider {
  
  /**
   * <p></p>
   * Returns the placement id of the Ad.
   * @return placement id
   */
  String getPlacementId();
  
  /**
   * <p></p>
   * Binds a listener to the Ad object.
   *
   * @param listener listener
   */
  void setListener(AdError listener);
  
  /**
   * <p></p>
   * Gets request info.
   * @return param map content
   */
  ParamMap getRequestInfo();
  /**
   * <p></p>
   * Gets the advertiser name of the Delivered Ads.
   *
   * @return advertiser name
   */
  String getAdvertiser();
  
  /**
   * <p></p>
   * Assigns the controller request of a placement.
   * @param request request
   */
  void setRequest(AdController request);
  
  /**
   * Context used by the provider for loading and showing.
   */
  Context getContext();
  
  /**
   * <p></p>
   * Prepares for showing ads.
   */
  void load();
  
  /**
   * <p></p>
   * Show ads.
   */
  void show();
  
  /**
   * <p></p>
   * Pauses the Ad.
   */
  void pause();
  
  /**
   * <p></p>
   * Resumes the Ad.
   */
  void resume();
}
