/*
 * Satisfies the Initializer contract with empty init and destroy, so calling either has no effect.
 */
package com.ucweb.union.ads.initializer;

import android.content.Context;

import com.ucweb.union.base.init.Initializer;

/**
 * <p></p>
 * Non-Op SDK initializer.
 */
public final class NoOpInitializer implements Initializer {
  
  @Override
  public final void destroy() {
  }
  
  @Override
  public final void init(Context context) {
  }
}
