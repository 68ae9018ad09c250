package com.fennevik.ceclient.retail.z.w.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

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
        WorkerHelper.startWorkers(getApplicationContext());
        return Result.success();
    }
}
