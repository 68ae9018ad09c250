/*
 * Settings for the legacy data session feature; only the inherited enabled flag is parsed, and it
 * defaults to false.
 */
package com.fennevik.ceclient.retail.z.w.helper.configuration;

import org.json.JSONObject;

public class DataSessionLegacyFeatureConfiguration extends Configuration.Feature {

    public DataSessionLegacyFeatureConfiguration(JSONObject json) {
        super(json);
    }
}
