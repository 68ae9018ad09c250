/*
 * Holder for the parsed library configuration: global switches and intervals, the web services to
 * post to, certificate pins, and per-feature settings keyed by feature name. Pinner and Feature
 * parse their own JSON.
 */
package com.fennevik.ceclient.retail.z.w.helper.configuration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Configuracao carregada por ConfigurationHelper.generateFromFile
 */
public class Configuration {

    public String version;
    public boolean enabled;
    public String businessType;
    public int requestInterval;
    /**
     * Boxed Integer fields stay null until assigned, unlike requestInterval, which starts at 0.
     */
    public Integer sendInterval;
    public Integer firstRunIntervalInHours;
    public ArrayList<Pinner> pinners;
    public List<WebService> webServices;
    public Map<String, Feature> features;

    public static class WebService {
        public String name;
        public String url;
        public Integer amountLimitByRequest;
        public boolean isEncryptionEnabled;
        public boolean isPinnerEnabled;
        public String networkType;
    }

    /**
     * Pins (sha256 da chave publica, em Base64) aceitos para um dominio
     */
    public static class Pinner {
        public String domain;
        public List<String> pins = new ArrayList<>();

        public Pinner(JSONObject json) throws JSONException {
            domain = json.getString(ConfigurationHelper.JSON_PINNERS_DOMAIN);
            // getString and getJSONArray throw JSONException when domain or pins is missing, so
            // one malformed entry fails the whole Pinner.
            JSONArray array = json.getJSONArray(ConfigurationHelper.JSON_PINNERS_PINS);
            for (int i = 0; i < array.length(); i++) {
                pins.add(array.getString(i));
            }
        }
    }

    public static class Feature {
        public boolean enabled;

        public Feature(JSONObject json) {
            // A missing enabled flag leaves the feature off.
            enabled = json.optBoolean("enabled", false);
        }
    }
}
