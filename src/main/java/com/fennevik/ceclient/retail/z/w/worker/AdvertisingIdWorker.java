/*
 * Background job that fetches the Google Play services advertising id and stores it under
 * ADVERTISING_ID. It stores "" instead when the user has limited ad tracking. The job always
 * reports success, so a missing Play services or a failed lookup is only logged as a warning.
 */
package com.fennevik.ceclient.retail.z.w.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.fennevik.ceclient.retail.z.w.helper.PreferenceHelper;
import com.fennevik.ceclient.retail.z.w.helper.log.LogHelper;
import com.fennevik.ceclient.retail.z.w.worker.http.AbstractWorker;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.TimeUnit;

/**
 * Grava o advertising id do Google Play services; sem ele a cadeia segue assim mesmo
 */
public class AdvertisingIdWorker extends AbstractWorker {

    public static final TimeUnit BACKOFF_TIME_UNIT = TimeUnit.SECONDS;

    public AdvertisingIdWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result onDoWork() {
        try {
            // A blocking Play services call that throws when called on the main thread, or when
            // Play services is missing or unavailable.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
            // With limit ad tracking on, any earlier id is overwritten with "", so an old id does
            // not stay behind.
            PreferenceHelper.getInstance(getApplicationContext()).set(PreferenceHelper.OPTIONS.ADVERTISING_ID,
                    info.isLimitAdTrackingEnabled() ? "" : info.getId());
        } catch (Exception e) {
            LogHelper.w(this, "advertising id not available", e);
        }
        return Result.success();
    }
}
