package com.fennevik.ceclient.retail.z.w.worker.http;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.fennevik.ceclient.retail.z.w.helper.log.LogHelper;

/**
 * Base dos workers da biblioteca: sabe se a execucao e periodica e transforma qualquer excecao
 * de onDoWork em falha
 */
public abstract class AbstractWorker extends Worker {

    protected boolean isPeriodic;

    public AbstractWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static Data generateInputData(String key, boolean value) {
        return new Data.Builder().putBoolean(key, value).build();
    }

    public abstract Result onDoWork() throws Exception;

    @NonNull
    @Override
    public Result doWork() {
        isPeriodic = getInputData().getBoolean("DATA_IS_PERIODIC", false);
        try {
            return onDoWork();
        } catch (Exception e) {
            LogHelper.e(this, "doWork", e, getApplicationContext());
            return Result.failure();
        }
    }
}
