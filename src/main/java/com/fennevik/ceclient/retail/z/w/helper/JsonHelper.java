/*
 * JSON utilities over org.json. put walks arrays recursively, so one key can be set on every
 * object of a nested structure. get turns JSON null into Java null.
 */
package com.fennevik.ceclient.retail.z.w.helper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    /**
     * Grava key=value num JSONObject, ou em cada objeto de um JSONArray
     */
    public static void put(Object json, String key, String value) throws JSONException {
        if (json instanceof JSONObject) {
            ((JSONObject) json).put(key, value);
        } else if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            for (int i = 0; i < array.length(); i++) {
                // Elements that are neither objects nor arrays, such as strings or numbers, are
                // skipped; nested arrays recurse.
                put(array.opt(i), key, value);
            }
        }
    }

    /**
     * @return o valor de key, ou null quando ausente ou nulo
     */
    public static Object get(JSONObject json, String key) {
        // isNull is true both for a missing key and for JSONObject.NULL, so that sentinel never
        // reaches callers.
        return json.isNull(key) ? null : json.opt(key);
    }
}
