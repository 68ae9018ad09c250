/*
 * Settings for the custom event feature; only the inherited enabled flag is parsed, and it
 * defaults to false.
 */
package com.fennevik.ceclient.retail.z.w.helper.configuration;

import org.json.JSONObject;

public class CustomEventFeatureConfiguration extends Configuration.Feature {

    public CustomEventFeatureConfiguration(JSONObject json) {
        super(json);
    }
}
