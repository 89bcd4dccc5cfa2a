/*
 * Wraps one JSON object as a JsonModel; MediationStore creates one for each array element.
 */
package com.ucweb.union.ads.mediation.config.model;

import com.ucweb.union.data.json.JsonModel;

import org.json.JSONObject;

public final class AdConfig extends JsonModel {

    public AdConfig(JSONObject object) {
        super(object);
    }
}
