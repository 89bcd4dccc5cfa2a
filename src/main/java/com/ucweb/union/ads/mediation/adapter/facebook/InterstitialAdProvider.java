/*
 * Wraps an interstitial ad. load creates it for the config's placement_id, registers this object
 * as listener and starts loading, while show displays it only when ad.b() reports true. Each
 * callback forwards its own code on eventBus with requestId, and code 1000 is the only one
 * carrying an error.
 */
package com.ucweb.union.ads.mediation.adapter.facebook;

import com.a.a.a_2;
import com.a.a.c_2;
import com.a.a.e;
import com.a.a.j;
import com.a.a.q;
import com.ucweb.union.ads.LogMessageBuilder;
import com.ucweb.union.ads.mediation.adapter.AdEvent;
import com.ucweb.union.ads.mediation.adapter.InterstitialProvider;
import com.ucweb.union.ads.mediation.config.model.AdConfig;
import com.ucweb.union.base.util.StringUtils;

/**
 * <p></p>
 *
 * Interstitial Ad Adapter integrated with Facebook Interstitial.
 */
public class InterstitialAdProvider extends InterstitialProvider
        implements q {
  
  private j ad;
  
  public InterstitialAdProvider(String requestId, AdConfig adConfig) {
    super(requestId, adConfig);
  }
  
  @Override
  public final void show() {
    // Before load, or when the check fails, nothing is displayed and an error event built around
    // code 2001 is posted instead, so callers get a failure rather than silence.
    if (ad != null && ad.b()) {
      ad.c();
    } else {
      eventBus.post(new AdEvent(this, 1000, requestId,
              LogMessageBuilder.build(new c_2(2001, "I/Not ready"))));
    }
  }
  
  @Override
  public final void load() {
    ad = new j(this.context.getApplicationContext(),
        this.adConfig.getString("placement_id"));
    // Skipped when StringUtils.isEmpty reports the id empty; otherwise it is set before the ad
    // starts loading.
    if (!StringUtils.isEmpty(this.testDeviceId)) {
      e.a(this.testDeviceId);
    }
    ad.a(this);
    ad.a();
  }
  
  @Override
  public void a(a_2 source, c_2 adError) {
    eventBus.post(new AdEvent(this, 1000, requestId,
        LogMessageBuilder.build(adError)));
  }
  
  @Override
  public void a(a_2 source) {
    eventBus.post(new AdEvent(this, 1001, requestId));
  }
  
  @Override
  public void b(a_2 source) {
    eventBus.post(new AdEvent(this, 1004, requestId));
  }
  
  @Override
  public void c(a_2 source) {
    eventBus.post(new AdEvent(this, 1002, requestId));
  }
  
  @Override
  public void d(a_2 source) {
    eventBus.post(new AdEvent(this, 1003, requestId));
  }
}
