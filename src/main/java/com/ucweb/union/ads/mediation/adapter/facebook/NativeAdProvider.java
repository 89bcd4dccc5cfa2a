/*
 * Adapts a native ad. load creates it for placement_id and starts a request, and the success
 * callback copies its fields into a ParamMap, wraps that in AdData and posts 1001. Reporting
 * depends on the config's "mode". In mode 2, reportImpression and reportClick broadcast a local
 * Intent named with nativeAd.i() and post 1002 or 1004. In mode 1, callback b posts 1004 instead,
 * and other modes post nothing for these.
 */
package com.ucweb.union.ads.mediation.adapter.facebook;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.a.a.a_2;
import com.a.a.c_2;
import com.a.a.d;
import com.a.a.e;
import com.a.a.s;
import com.ucweb.union.ads.AdAsset;
import com.ucweb.union.ads.AdData;
import com.ucweb.union.ads.LogMessageBuilder;
import com.ucweb.union.ads.mediation.adapter.AdEvent;
import com.ucweb.union.ads.mediation.adapter.NativeProvider;
import com.ucweb.union.ads.mediation.config.model.AdConfig;
import com.ucweb.union.base.param.ParamMap;
import com.ucweb.union.base.util.StringUtils;

import java.util.Collections;

/**
 * Native Ad Adapter integrated with Facebook Native.
 */
public class NativeAdProvider extends NativeProvider
    implements d {
  
  private s nativeAd;
  
  private AdData nativeAdData;
  
  public NativeAdProvider(String requestId, AdConfig adConfig) {
    super(requestId, adConfig);
  }
  
  @Override
  public final void reportImpression() {
    switch (adConfig.getInt("mode")) {
      case 2:
        // Requires load to have run first, since nativeAd is null until then.
        LocalBroadcastManager.getInstance(context.getApplicationContext())
          .sendBroadcast(new Intent(
                "com.facebook.ads.native.impression:" + nativeAd.i()));
        eventBus.post(new AdEvent(this, 1002, requestId));
          break;
      default:
        break;
    }
  }
  
  @Override
  public final void reportClick() {
    switch (adConfig.getInt("mode")) {
      case 2:
        LocalBroadcastManager.getInstance(context.getApplicationContext())
          .sendBroadcast(new Intent("com.facebook.ads.native.click:" + nativeAd.i()));
        eventBus.post(new AdEvent(this, 1004, requestId));
          break;
      default:
        break;
    }
  }
  
  @Override
  public final void load() {
    if (!StringUtils.isEmpty(testDeviceId)) {
      e.a(testDeviceId);
    }
    nativeAd = new s(
        context.getApplicationContext(), adConfig.getString("placement_id"));
    nativeAd.a(this);
    nativeAd.a();
  }
  
  @Override
  public void a(a_2 source, c_2 adError) {
    eventBus.post(new AdEvent(this, 1000, requestId,
        LogMessageBuilder.build(adError)));
  }
  
  @Override
  public void a(a_2 source) {
    ParamMap paramMap = new ParamMap();
    paramMap.put(101, nativeAd.f());
    paramMap.put(100, nativeAd.e());
    paramMap.put(102, nativeAd.g());
    // A null h() stores 0.0 rather than throwing, so key 104 always holds a number.
    paramMap.put(104,
        nativeAd.h() == null ? 0.0 : nativeAd.h().a());
    // c() and d() are each read three times; a null from either throws here, before any event is
    // posted.
    paramMap.put(201, new AdAsset(nativeAd.c().a(),
        nativeAd.c().b(), nativeAd.c().c()));
    paramMap.put(301, Collections.singletonList(new AdAsset(
        nativeAd.d().a(), nativeAd.d().b(), nativeAd.d().c())));
    paramMap.put(1001,
        adConfig.getInt("refresh_interval"));
    // adData is assigned before the post, so any handler of the 1001 event finds the loaded data
    // already set.
    nativeAdData = adData = new AdData(paramMap);
    eventBus.post(new AdEvent(this, 1001, requestId));
  }
  
  @Override
  public void b(a_2 source) {
    switch (adConfig.getInt("mode")) {
      case 1:
        eventBus.post(new AdEvent(this, 1004, requestId));
        break;
      default:
        break;
    }
  }
}
