/*
 * Stand-in for the Facebook Audience Network SDK (a plain replacement for the ad network's SDK
 * under the names the adapters import): a load answers loaded, or no fill (1001) when the
 * placement id is empty; show reports shown. It fetches no ads.
 */
package com.a.a;

import android.content.Context;
import android.net.Uri;

/** Native ad; its fields are made from the placement it was loaded for. */
public final class s implements a_2 {
    private final String placement;
    private d listener;

    public s(Context context, String placement) {
        this.placement = placement;
    }

    public void a(d listener) {
        this.listener = listener;
    }

    @Override
    public void a() {
        c_2.answer(this, placement, listener, null);
    }

    /** Icon. */
    public Image c() {
        return new Image("https://ads.invalid/" + Uri.encode(placement) + "/icon.png", 128, 128);
    }

    /** Cover image. */
    public Image d() {
        return new Image("https://ads.invalid/" + Uri.encode(placement) + "/cover.png", 1200, 628);
    }

    /** Body. */
    public String e() {
        return "Sponsored by " + placement;
    }

    /** Title. */
    public String f() {
        return "Ad for " + placement;
    }

    /** Call to action. */
    public String g() {
        return "Learn more";
    }

    /** Star rating, or null when there is none. */
    public Rating h() {
        return new Rating(4.5);
    }

    /** The ad's id, which its impression and click broadcasts carry. */
    public String i() {
        return placement;
    }

    public static final class Image {
        private final String url;
        private final int width;
        private final int height;

        Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String a() {
            return url;
        }

        public int b() {
            return width;
        }

        public int c() {
            return height;
        }
    }

    public static final class Rating {
        private final double value;

        Rating(double value) {
            this.value = value;
        }

        public double a() {
            return value;
        }
    }
}
