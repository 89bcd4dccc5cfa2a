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
   * Placement of the Ad object.
   */
  public final String placement;
  
  /**
   * <p></p>
   * Error of the Ad object, if any.
   */
  public final AdError error;
  
  /**
   * Event without an error; error stays null.
   */
  public AdEvent(Object source, int code, String placement) {
    this(source, code, placement, null);
  }
  
  /**
   * <p></p>
   * AdEvent with an error.
   *
   * @param source Source of this Event.
   * @param code Event code.
   * @param placement Placement of the Ad.
   * @param adError Error of this Event.
   */
  public AdEvent(Object source,
                 int code,
                 String placement,
                 AdError adError) {
    // Error may be null for success events; listeners should check before using it.
    super(source, code);
    this.placement = placement;
    this.error = adError;
  }
}
