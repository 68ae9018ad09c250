/*
 * Builds the JSON body for the info web service. It combines identifiers stored in preferences,
 * build and package data, locale, time zone, current network type and network operator name.
 * Preference values never written come back as "", so missing ids are sent as empty strings rather
 * than left out. The result is returned as a serialized string.
 */
package com.fennevik.ceclient.retail.z.w.feature;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.fennevik.ceclient.retail.z.w.helper.PreferenceHelper;
import com.fennevik.ceclient.retail.z.w.helper.TelephonyHelper;
import com.fennevik.ceclient.retail.z.w.helper.configuration.ConfigurationHelper;

import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Informacoes do usuario (dispositivo) enviadas ao web service "info"
 */
public class UserInfoFeature {

    /**
     * JSONObject.put with a null value removes the key, so a null versionName or a null config
     * version leaves that field out instead of failing.
     */
    public static String buildJson(Context context) throws Exception {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        // The null check below turns a missing TelephonyManager into an empty operator name rather
        // than a NullPointerException.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // network_type is always wifi, mobile or offline, as mapped by TelephonyHelper.
        return new JSONObject()
                .put("installation_number", preferenceHelper.getString(PreferenceHelper.OPTIONS.INSTALLATION_NUMBER))
                .put("external_identifier", preferenceHelper.getString(PreferenceHelper.OPTIONS.EXTERNAL_IDENTIFIER))
                .put("advertising_id", preferenceHelper.getString(PreferenceHelper.OPTIONS.ADVERTISING_ID))
                .put("app_user_id", preferenceHelper.getString(PreferenceHelper.OPTIONS.APP_USER_ID))
                .put("handset", TelephonyHelper.getHandset())
                .put("os", "ANDROID")
                .put("os_version", TelephonyHelper.getOsVersion())
                .put("host_app_package", TelephonyHelper.getHostAppPackage(context))
                .put("host_app_version", TelephonyHelper.getHostAppVersion(context))
                .put("config_version", ConfigurationHelper.getInstance(context).getVersion())
                .put("language", Locale.getDefault().toString())
                .put("timezone", TimeZone.getDefault().getID())
                .put("network_type", TelephonyHelper.getCurrentNetworkType(context))
                .put("operator", telephonyManager == null ? "" : telephonyManager.getNetworkOperatorName())
                .toString();
    }
}
