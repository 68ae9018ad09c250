/*
 * Settings for the push notification feature; only the inherited enabled flag is parsed, and it
 * defaults to false.
 */
package com.fennevik.ceclient.retail.z.w.helper.configuration;

import org.json.JSONObject;

public class PushNotificationFeatureConfiguration extends Configuration.Feature {

    public PushNotificationFeatureConfiguration(JSONObject json) {
        super(json);
    }
}
