package com.ucweb.union.ads.core;

import com.ucweb.union.ads.common.holder.AdsGlobals;
import com.ucweb.union.ads.common.monitor.EventMonitor;
import com.ucweb.union.ads.common.queue.TaskQueue;
import com.ucweb.union.ads.mediation2.AdProvider;
import com.ucweb.union.ads.mediation.controller.BannerController;
import com.ucweb.union.ads.mediation.controller.InterstitialController;
import com.ucweb.union.ads.mediation.controller.NativeController;
import com.ucweb.union.ads.mediation.factory.ExtendedAdapterFactory;
import com.ucweb.union.ads.mediation.factory.LocalBroadcastAdapterFactory;
import com.ucweb.union.ads.mediation.factory.StandardAdapterFactory;
import com.ucweb.union.ads.init.InitCallback;
import com.ucweb.union.ads.init.InitStateMachine;
import com.ucweb.union.base.event.EventBus;
import com.ucweb.union.base.event.EventBusBuilder;
import com.ucweb.union.gateway.Gateway;

/**
 * <p></p>
 * Global Ad Controller.
 */
public final class AdController extends AdsGlobals
        implements InitCallback {
  
  /**
   * <p></p>
   * INSTANCE
   */
  private static final AdController INSTANCE = new AdController();
  
  /**
   * <p></p>
   * Gets the singleton of AdController Ins.
   *
   * @return INSTANCE
   */
  public static AdController getInstance() {
    // Built eagerly at class load, so every caller shares one bus, gateway and task queue.
    return INSTANCE;
  }
  
  private final EventBus eventBus;
  
  private final Gateway gateway;
  
  private final TaskQueue taskQueue;
  
  public final InitStateMachine sdkLoader;
  
  /**
   * <p></p>
   * AdEventHandlers
   */
  public final BannerController bannerHandler;
  
  public final InterstitialController interstitialHandler;
  
  public final NativeController nativeHandler;
  
  private AdController() {
    // Init a global event bus.
    EventBusBuilder builder = EventBus.builder();
    builder.loggingEnabled = false;
    // All components below take this bus, so it must exist before any of them is created.
    eventBus = builder.build();
    
    // Init a main gateway.
    gateway = new Gateway();
    
    // Init the main task queue.
    taskQueue = new TaskQueue(eventBus, gateway);
    
    // Init the global event monitor.
    EventMonitor.instance = new EventMonitor(eventBus);
    
    // Init SDK loader.
    sdkLoader = new InitStateMachine(this, eventBus, taskQueue);
    
    // Init the controllers of each ad type with their adapter factories.
    StandardAdapterFactory bannerFactory = new StandardAdapterFactory();
    // Each ad type gets its own adapter factory but shares the same bus and task queue.
    bannerHandler = new BannerController(eventBus, taskQueue, bannerFactory);
    ExtendedAdapterFactory interstitialFactory = new ExtendedAdapterFactory();
    interstitialHandler = new InterstitialController(eventBus, taskQueue, interstitialFactory);
    LocalBroadcastAdapterFactory nativeFactory = new LocalBroadcastAdapterFactory();
    nativeHandler = new NativeController(eventBus, taskQueue, nativeFactory);
  }
  
  /**
   * Routes a provider to the controller for its ad type; classes that match no AdType are ignored.
   */
  public final void dispatchAd(Class adClass, AdProvider adProvider) {
    // Matching is by exact class name, so a subclass of BannerAd does not resolve and is ignored.
    AdType adType = AdType.fromClassName(adClass.getName());
    if (adType == null) {
      return;
    }
    switch (adType) {
      case BANNER:
        bannerHandler.registerAd(adProvider);
        break;
      case INTERSTITIAL:
        interstitialHandler.registerAd(adProvider);
        break;
      case NATIVE:
        nativeHandler.registerAd(adProvider);
        break;
      default:
        break;
    }
  }
  
  @Override
  public final void onComplete() {
    bannerHandler.startPendingLoads();
    interstitialHandler.startPendingLoads();
    nativeHandler.startPendingLoads();
  }
}
