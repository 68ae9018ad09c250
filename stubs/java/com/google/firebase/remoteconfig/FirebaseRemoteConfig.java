/*
 * Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config is not served
 * by the registry): the fetch stands for Firebase's server and reads the values from the file
 * stubs/data/remote_config.json (key to value; a JSON object value is kept as its JSON text).
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static final File SERVER_VALUES = new File("stubs/data/remote_config.json");

    private final Map<String, String> activated = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Fetches the values and makes them the active ones; fails when the file can't be read.
     */
    public Task<Boolean> fetchAndActivate() {
        try {
            // Reads the file on every call, with none of the real client's minimum fetch interval.
            JSONObject values = new JSONObject(new String(Files.readAllBytes(SERVER_VALUES.toPath()), StandardCharsets.UTF_8));
            synchronized (activated) {
                activated.clear();
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    activated.put(key, values.get(key).toString());
                }
            }
            // Always true here; the real task gives false when the fetched values were already
            // active.
            return Tasks.forResult(true);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /**
     * The active value for the key, or "" when it has none.
     */
    public String getString(String key) {
        synchronized (activated) {
            String value = activated.get(key);
            return value == null ? "" : value;
        }
    }
}
