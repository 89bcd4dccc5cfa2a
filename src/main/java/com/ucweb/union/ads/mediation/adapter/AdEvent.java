package com.ucweb.union.ads.mediation.adapter;

import com.ucweb.union.ads.AdError;
import com.ucweb.union.base.event.model.BaseEvent;

/**
 * <p></p>
 * An AdEvent.
 */
public final class AdEvent extends BaseEvent {
  
  /**
   * <p></p>
   * Request id of the Ad object, the key its controller files it under.
   */
  public final String requestId;
  
  /**
   * <p></p>
   * Error of the Ad object, if any.
   */
  public final AdError error;
  
  /**
   * Event without an error; error stays null.
   */
  public AdEvent(Object source, int code, String requestId) {
    this(source, code, requestId, null);
  }
  
  /**
   * <p></p>
   * AdEvent with an error.
   *
   * @param source Source of this Event.
   * @param code Event code.
   * @param requestId Request id of the Ad.
   * @param adError Error of this Event.
   */
  public AdEvent(Object source,
                 int code,
                 String requestId,
                 AdError adError) {
    // Error may be null for success events; listeners should check before using it.
    super(source, code);
    this.requestId = requestId;
    this.error = adError;
  }
}
