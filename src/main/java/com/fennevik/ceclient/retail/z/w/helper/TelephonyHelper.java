/*
 * Static readers of device and network facts used by UserInfoFeature: build fields, host package
 * and version, and a three-way network type mapped to ConfigurationHelper constants.
 */
package com.fennevik.ceclient.retail.z.w.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.fennevik.ceclient.retail.z.w.helper.configuration.ConfigurationHelper;

public class TelephonyHelper {

    public static String getHandset() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getHostAppPackage(Context context) {
        return context.getPackageName();
    }

    public static String getHostAppVersion(Context context) {
        try {
            // Any failure, including a missing package, yields "" instead of an exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @return "wifi", "mobile" ou "offline" (nunca null nem vazio)
     */
    public static String getCurrentNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as offline.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return ConfigurationHelper.NETWORK_TYPE_OFFLINE;
        }
        // Every connected type other than Wi-Fi, including ethernet, is reported as mobile.
        return networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                ? ConfigurationHelper.NETWORK_TYPE_WIFI : ConfigurationHelper.NETWORK_TYPE_MOBILE;
    }
}
