/*
 * Stand-in for the Facebook Audience Network SDK (a plain replacement for the ad network's SDK
 * under the names the adapters import): a load answers loaded, or no fill (1001) when the
 * placement id is empty; show reports shown. It fetches no ads.
 */
package com.a.a;

import android.content.Context;
import android.view.View;

/** Banner view. */
public final class g extends View implements a_2 {
    private final String placement;
    private d listener;
    private boolean autoRefresh = true;

    public g(Context context, String placement, f size) {
        super(context);
        this.placement = placement;
    }

    /** Turns automatic refresh off. */
    public void b() {
        autoRefresh = false;
    }

    public void setAdListener(d listener) {
        this.listener = listener;
    }

    @Override
    public void a() {
        c_2.answer(this, placement, listener, null);
    }
}
