package com.ucweb.union.ads;

/** An image of a native ad: its URL with its size in pixels, or with its scale. */
public class AdAsset {
    public final String url;
    public final int width;
    public final int height;
    public final double scale;

    public AdAsset(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.scale = 1;
    }

    public AdAsset(String url, double scale) {
        this.url = url;
        this.width = 0;
        this.height = 0;
        this.scale = scale;
    }
}
