/*
 * Maps each supported ad class to one constant, keyed by the class's fully qualified name, so a
 * type can be resolved from a name string.
 */
package com.ucweb.union.ads.core;

import com.ucweb.union.ads.BannerAd;
import com.ucweb.union.ads.InterstitialAd;
import com.ucweb.union.ads.NativeAd;

import java.util.HashMap;
import java.util.Map;

/**
 * <p></p>
 * Identifier for Ad Classes.
 */
enum AdType {
  
  BANNER(BannerAd.class),
  
  INTERSTITIAL(InterstitialAd.class),
  
  NATIVE(NativeAd.class);
  
  private static final Map<String, AdType> typeByClassName = new HashMap<String, AdType>();
  
  static {
    for (AdType type : values()) {
      typeByClassName.put(type.className, type);
    }
  }
  
  /**
   * Returns null for any name that is not one of the three registered class names, including null.
   */
  public static AdType fromClassName(String name) {
    return typeByClassName.get(name);
  }
  
  private final String className;
  
  AdType(Class adClass) {
    this.className = adClass.getName();
  }
}
