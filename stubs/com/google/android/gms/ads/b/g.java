/*
 * Stand-in for the AdMob SDK (a plain replacement for the ad network's SDK under the names the
 * adapters import): a load answers loaded, or no fill when the ad unit id is empty; show reports
 * shown. It fetches no ads.
 */
package com.google.android.gms.ads.b;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

/** An app-install native ad, its fields made from the ad unit it was loaded for. */
public final class g {
    private final String unit;

    public g(String unit) {
        this.unit = unit;
    }

    /** Body. */
    public CharSequence b() {
        return "Install the app advertised on " + unit;
    }

    /** Images. */
    public List<b_2> c() {
        return Collections.singletonList(new b_2(Uri.parse("https://ads.invalid/" + Uri.encode(unit) + "/image.png"), 1.0));
    }

    /** Headline. */
    public CharSequence d() {
        return "App for " + unit;
    }

    /** Icon. */
    public b_2 e() {
        return new b_2(Uri.parse("https://ads.invalid/" + Uri.encode(unit) + "/icon.png"), 1.0);
    }

    /** Call to action. */
    public CharSequence f() {
        return "Install";
    }

    /** Star rating. */
    public Double g() {
        return 4.0;
    }

    /** Price. */
    public CharSequence i() {
        return "Free";
    }
}
