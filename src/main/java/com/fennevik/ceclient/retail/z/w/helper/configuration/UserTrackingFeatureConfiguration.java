/*
 * Settings for the user tracking feature; only the inherited enabled flag is parsed, and it
 * defaults to false.
 */
package com.fennevik.ceclient.retail.z.w.helper.configuration;

import org.json.JSONObject;

public class UserTrackingFeatureConfiguration extends Configuration.Feature {

    public UserTrackingFeatureConfiguration(JSONObject json) {
        super(json);
    }
}
