package com.ucweb.union.ads.union.model;

import com.ucweb.union.ads.AdAsset;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** A union native ad's content. */
public final class UnionNativeAd {
    private final JSONObject ad;

    public UnionNativeAd(JSONObject ad) {
        this.ad = ad;
    }

    /** The icons, or null when the ad has none. */
    public List<AdAsset> getIcons() {
        return assets("icons");
    }

    public List<AdAsset> getImages() {
        return assets("images");
    }

    public String getTitle() {
        return ad.optString("title");
    }

    public String getDescription() {
        return ad.optString("description");
    }

    public String getCallToAction() {
        return ad.optString("call_to_action");
    }

    public double getRating() {
        return ad.optDouble("rating", 0);
    }

    private List<AdAsset> assets(String key) {
        JSONArray array = ad.optJSONArray(key);
        if (array == null || array.length() == 0) {
            return null;
        }
        List<AdAsset> assets = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject a = array.optJSONObject(i);
            assets.add(new AdAsset(a.optString("url"), a.optInt("width"), a.optInt("height")));
        }
        return assets;
    }
}
