package com.fennevik.ceclient.retail.z.w.worker.feature;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.fennevik.ceclient.retail.z.w.dao.UserTrackingEventDao;
import com.fennevik.ceclient.retail.z.w.helper.DBHelper;
import com.fennevik.ceclient.retail.z.w.helper.TelephonyHelper;
import com.fennevik.ceclient.retail.z.w.helper.configuration.ConfigurationHelper;
import com.fennevik.ceclient.retail.z.w.model.EventModel;
import com.fennevik.ceclient.retail.z.w.worker.http.AbstractWorker;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

/**
 * Grava a rede atual e, com permissao, a ultima localizacao conhecida; UserTrackingHttpWorker envia
 */
public class UserTrackingFeatureWorker extends AbstractWorker {

    public static final TimeUnit BACKOFF_TIME_UNIT = TimeUnit.SECONDS;

    public UserTrackingFeatureWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result onDoWork() throws Exception {
        Context context = getApplicationContext();
        if (!ConfigurationHelper.getInstance(context).isFeatureEnabled("userTracking")) {
            return Result.success();
        }
        JSONObject dados = new JSONObject().put("network_type", TelephonyHelper.getCurrentNetworkType(context));
        if (context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
            Location location = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                    .getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            if (location != null) {
                dados.put("latitude", location.getLatitude()).put("longitude", location.getLongitude());
            }
        }
        EventModel event = new EventModel("user_tracking", dados);
        DBHelper.getInstance(context).insert(new UserTrackingEventDao().from(event, context));
        return Result.success();
    }
}
