package com.fennevik.ceclient.retail.z.w.worker.http;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.fennevik.ceclient.retail.z.w.dao.UserTrackingEventDao;
import com.fennevik.ceclient.retail.z.w.dao.EventDao;
import com.fennevik.ceclient.retail.z.w.helper.annotation.Service;
import com.fennevik.ceclient.retail.z.w.helper.configuration.ConfigurationHelper;

import java.util.concurrent.TimeUnit;

/**
 * Envia os registros gravados por UserTrackingFeatureWorker
 */
@Service(value = "tracking")
public class UserTrackingHttpWorker extends EventHttpWorker {

    public static final TimeUnit BACKOFF_TIME_UNIT = TimeUnit.SECONDS;

    public UserTrackingHttpWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    protected EventDao createDao() {
        return new UserTrackingEventDao();
    }

    @Override
    protected boolean isFeatureEnabled() {
        return ConfigurationHelper.getInstance(this.context).isFeatureEnabled("userTracking");
    }
}
