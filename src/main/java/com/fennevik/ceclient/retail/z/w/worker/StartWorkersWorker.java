package com.fennevik.ceclient.retail.z.w.worker;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.fennevik.ceclient.retail.z.w.helper.PreferenceHelper;
import com.fennevik.ceclient.retail.z.w.helper.WorkerHelper;
import com.fennevik.ceclient.retail.z.w.worker.http.AbstractWorker;

import java.util.concurrent.TimeUnit;

/**
 * Reinicia periodicamente a cadeia de workers
 */
public class StartWorkersWorker extends AbstractWorker {

    public static final TimeUnit BACKOFF_TIME_UNIT = TimeUnit.SECONDS;

    public StartWorkersWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result onDoWork() {
        Context context = getApplicationContext();
        // Restarts the chain only while it has not completed (no installation number) or when the
        // configuration's requestInterval (minutes) has passed since its last fetch.
        if (TextUtils.isEmpty(PreferenceHelper.getInstance(context).getString(PreferenceHelper.OPTIONS.INSTALLATION_NUMBER))
                || WorkerHelper.isConfigurationDue(getClass(), context)) {
            WorkerHelper.startWorkers(context);
        }
        return Result.success();
    }
}
