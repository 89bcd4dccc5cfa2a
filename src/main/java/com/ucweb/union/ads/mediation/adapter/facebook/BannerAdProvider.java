/*
 * Fits a banner view into the mediation flow. load builds the view for placement_id, registers
 * this object as its listener and starts the request. The callbacks then post AdEvents tagged with
 * requestId on eventBus, and getView hands out the same view afterwards. context and eventBus must
 * be set before load, because load and every callback dereference them.
 */
package com.ucweb.union.ads.mediation.adapter.facebook;

import android.view.View;

import com.a.a.a_2;
import com.a.a.c_2;
import com.a.a.d;
import com.a.a.e;
import com.a.a.f;
import com.a.a.g;
import com.ucweb.union.ads.LogMessageBuilder;
import com.ucweb.union.ads.mediation.adapter.AdEvent;
import com.ucweb.union.ads.mediation.adapter.ViewAdProvider;
import com.ucweb.union.ads.mediation.config.model.AdConfig;
import com.ucweb.union.base.util.StringUtils;

/**
 * <p></p>
 * Banner Ad Provider.
 *
 * @see com.ucweb.union.ads.BannerAd
 */
public class BannerAdProvider extends ViewAdProvider
    implements d {
  
  /**
   * Stays null until load runs, so getView returns null before then.
   */
  private g adView;
  
  public BannerAdProvider(String requestId, AdConfig adConfig) {
    super(requestId, adConfig);
  }
  
  @Override
  public final View getView() {
    return adView;
  }
  
  @Override
  public final void load() {
    adView = new g(this.context.getApplicationContext(),
            adConfig.getString("placement_id"), f.c);
    adView.b();
    if (!StringUtils.isEmpty(testDeviceId)) {
      e.a(testDeviceId);
    }
    adView.setAdListener(this);
    adView.a();
  }
  
  @Override
  public void a(a_2 source, c_2 adError) {
    eventBus.post(new AdEvent(this, 1000, requestId,
            LogMessageBuilder.build(adError)));
  }
  
  @Override
  public void a(a_2 source) {
    // Success posts two events in a row, 1001 then 1002, both with the same requestId.
    eventBus.post(new AdEvent(this, 1001, requestId));
    eventBus.post(new AdEvent(this, 1002, requestId));
  }
  
  @Override
  public void b(a_2 source) {
    eventBus.post(new AdEvent(this, 1004, requestId));
  }
}
