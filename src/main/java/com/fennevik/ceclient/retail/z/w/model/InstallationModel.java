/*
 * Collects device build data, locale, time zone and the host app's first install time into a map
 * once, at construction, and serializes that map as a JSON string on request.
 */
package com.fennevik.ceclient.retail.z.w.model;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Dispositivo e app hospedeiro de uma instalacao
 */
public class InstallationModel {

    private final Map<String, Object> dados = new HashMap<>();

    public InstallationModel(Context context) {
        dados.put("manufacturer", Build.MANUFACTURER);
        dados.put("model", Build.MODEL);
        dados.put("sdk_int", Build.VERSION.SDK_INT);
        dados.put("language", Locale.getDefault().toString());
        dados.put("timezone", TimeZone.getDefault().getID());
        // A failed package lookup only drops first_install_time; the other fields are still
        // emitted.
        try {
            dados.put("first_install_time", context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (Exception e) {
            // sem data de instalacao
        }
    }

    public String toJson() {
        // sdk_int is written as a number, and first_install_time as epoch milliseconds when
        // present.
        return new JSONObject(dados).toString();
    }
}
