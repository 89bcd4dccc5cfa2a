/*
 * Reads a native ad's fields out of a ParamMap by number, passing a default for each: texts under
 * 100 to 102, rating 104, icon 201, images 301.
 */
package com.ucweb.union.ads;

import com.ucweb.union.base.param.ParamMap;

import java.util.Collections;
import java.util.List;

/** A loaded native ad's content, as the adapters fill it in. */
public class AdData {
    private final ParamMap params;

    public AdData(ParamMap params) {
        this.params = params;
    }

    public String getTitle() {
        return (String) params.get(101, "");
    }

    public String getDescription() {
        return (String) params.get(100, "");
    }

    public String getCallToAction() {
        return (String) params.get(102, "");
    }

    public double getRating() {
        // Read through Number, so any numeric type stored there works.
        return ((Number) params.get(104, 0.0)).doubleValue();
    }

    public AdAsset getIcon() {
        return (AdAsset) params.get(201, null);
    }

    public List<AdAsset> getImages() {
        // The cast is unchecked, so the list holds whatever was stored under 301.
        return (List<AdAsset>) params.get(301, Collections.emptyList());
    }
}
