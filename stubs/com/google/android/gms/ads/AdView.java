/*
 * Stand-in for the AdMob SDK (a plain replacement for the ad network's SDK under the names the
 * adapters import): a load answers loaded, or no fill when the ad unit id is empty; show reports
 * shown. It fetches no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Banner view. */
public class AdView extends View {
    private g size;
    private String unit;
    private a_2 listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(g size) {
        this.size = size;
    }

    public void setAdUnitId(String unit) {
        this.unit = unit;
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a(d_2 request) {
        if (size == null) {
            throw new IllegalStateException("The ad size must be set before load");
        }
        d_2.answer(unit, listener, null);
    }
}
