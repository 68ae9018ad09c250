/*
 * Settings for the user info feature: the inherited enabled flag plus a required interval.
 */
package com.fennevik.ceclient.retail.z.w.helper.configuration;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoFeatureConfiguration extends Configuration.Feature {

    private final long interval;

    /**
     * @param json exige "interval": minutos entre dois envios periodicos
     */
    public UserInfoFeatureConfiguration(JSONObject json) throws JSONException {
        super(json);
        // getLong throws when interval is missing or cannot be read as a number, so construction
        // fails instead of falling back to a default.
        interval = json.getLong("interval");
    }

    public long getInterval() {
        return interval;
    }
}
