/*
 * Typed access to the private SharedPreferences file ct_preferences, keyed by the OPTIONS constant
 * names. getInstance builds a new wrapper on each call, and every wrapper reads the same file.
 * Writes use commit, so each set returns only after the value is stored, and a later read from any
 * component sees it.
 */
package com.fennevik.ceclient.retail.z.w.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferencias da biblioteca; a chave de cada valor e o nome da opcao
 */
public class PreferenceHelper {

    /**
     * The constant names are the stored keys, so renaming a constant loses any value already saved
     * under the old name.
     */
    public enum OPTIONS {
        INSTALLATION_NUMBER,
        EXTERNAL_IDENTIFIER,
        ADVERTISING_ID,
        APP_USER_ID,
        STARTED_APPLICATION,
        PUSH_NOTIFICATION_TOKEN,
        PUSH_NOTIFICATION_TOKEN_SENDING,
        USER_INFO_FEATURE_LAST_EXECUTION_DATE,
        CONFIGURATION_LAST_EXECUTION_DATE,
        PDQ_PATTERN
    }

    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences("ct_preferences", Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context);
    }

    /**
     * @return o valor gravado ou "" (nunca null)
     */
    public String getString(OPTIONS option) {
        // Returning "" instead of null lets callers test isEmpty directly, as EncryptionHelper
        // does.
        return preferences.getString(option.name(), "");
    }

    public boolean getBoolean(OPTIONS option, boolean defValue) {
        // Reading a key with a type other than the one it was stored with makes SharedPreferences
        // throw ClassCastException, so each option must keep a single type.
        return preferences.getBoolean(option.name(), defValue);
    }

    public long getLong(OPTIONS option, long defValue) {
        return preferences.getLong(option.name(), defValue);
    }

    public void set(OPTIONS option, String value) {
        preferences.edit().putString(option.name(), value).commit();
    }

    public void set(OPTIONS option, long value) {
        preferences.edit().putLong(option.name(), value).commit();
    }

    public void set(OPTIONS option, boolean value) {
        preferences.edit().putBoolean(option.name(), value).commit();
    }
}
