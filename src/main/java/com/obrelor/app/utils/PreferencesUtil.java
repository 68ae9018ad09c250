/*
 * Wraps the app's default SharedPreferences with null-tolerant getters and setters for strings,
 * booleans and Gson-serialized objects. Objects are stored as JSON strings through
 * setStringPreference and rebuilt with App.getGson, so both sides must use the same class shape.
 * Writes use apply, which updates memory at once and writes to disk in the background.
 */
package com.obrelor.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.obrelor.app.App;

import java.lang.reflect.Type;

public class PreferencesUtil {

    /**
     * The private constructor keeps this static helper from being instantiated.
     */
    private PreferencesUtil() {
        super();
    }

    /**
     * Returns null when the context is null or the key is absent.
     */
    public static String getStringPreference(final Context context, final String name) {
        String result = null;
        if (context != null) {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            if (sharedPreferences != null && sharedPreferences.contains(name)) {
                result = sharedPreferences.getString(name, null);
            }
        }
        return result;
    }

    /**
     * USER_STATE is written by LocationUtil.saveUserState.
     */
    public static String getUserState(final Context context) {
        return PreferencesUtil.getStringPreference(context, "USER_STATE");
    }

    public static void clearUserState(final Context context) {
        PreferencesUtil.removePreference(context, "USER_STATE");
    }

    /**
     * An absent or empty stored string yields null without calling Gson; malformed JSON makes Gson
     * throw JsonSyntaxException.
     */
    public static <T> T getObjectPreference(final Context context, final String name, final Class<T> clazz) {
        if (context != null) {
            final String value = PreferencesUtil.getStringPreference(context, name);
            if (!TextUtils.isEmpty(value)) {
                return App.getGson().fromJson(value, clazz);
            }
        }
        return null;
    }

    /**
     * Takes a reflective Type, as built by Gson's TypeToken, so generic types such as lists keep
     * their element type.
     */
    public static <T> T getObjectPreference(final Context context, final String name, final Type clazz) {
        if (context != null) {
            final String value = PreferencesUtil.getStringPreference(context, name);
            if (!TextUtils.isEmpty(value)) {
                return App.getGson().fromJson(value, clazz);
            }
        }
        return null;
    }

    /**
     * Gson serializes a null value as the text null, which the getters turn back into null.
     */
    public static void setObjectPreference(final Context context, final String name, final Object value) {
        PreferencesUtil.setStringPreference(context, name, App.getGson().toJson(value));
    }

    public static void removePreference(final Context context, final String name) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.remove(name);
        sharedPreferencesEditor.apply();
    }

    public static void setStringPreference(final Context context, final String name, final String value) {
        if (context != null) {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // An empty key is ignored, so nothing is written.
            if (sharedPreferences != null && !TextUtils.isEmpty(name)) {
                final SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                sharedPreferencesEditor.putString(name, value);
                sharedPreferencesEditor.apply();
            }
        }
    }

    public static void setBooleanPreference(final Context context, final String name, final boolean value) {
        if (context != null) {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            if (sharedPreferences != null && !TextUtils.isEmpty(name)) {
                final SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
                sharedPreferencesEditor.putBoolean(name, value);
                sharedPreferencesEditor.apply();
            }
        }
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public static boolean getBooleanPreference(final Context context, final String name, final boolean defaultValue) {
        if (context != null) {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            if (sharedPreferences != null) {
                return sharedPreferences.getBoolean(name, defaultValue);
            }
        }
        return false;
    }
}
