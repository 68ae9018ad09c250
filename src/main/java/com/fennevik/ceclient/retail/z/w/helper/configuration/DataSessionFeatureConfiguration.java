/*
 * Settings for the data session feature; only the inherited enabled flag is parsed, and it
 * defaults to false.
 */
package com.fennevik.ceclient.retail.z.w.helper.configuration;

import org.json.JSONObject;

public class DataSessionFeatureConfiguration extends Configuration.Feature {

    public DataSessionFeatureConfiguration(JSONObject json) {
        super(json);
    }
}
