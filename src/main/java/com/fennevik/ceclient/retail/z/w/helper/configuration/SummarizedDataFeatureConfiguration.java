/*
 * Settings for the summarized data feature; only the inherited enabled flag is parsed, and it
 * defaults to false.
 */
package com.fennevik.ceclient.retail.z.w.helper.configuration;

import org.json.JSONObject;

public class SummarizedDataFeatureConfiguration extends Configuration.Feature {

    public SummarizedDataFeatureConfiguration(JSONObject json) {
        super(json);
    }
}
