package com.fennevik.ceclient.retail.z.w.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.fennevik.ceclient.retail.z.w.helper.configuration.ConfigurationHelper;
import com.fennevik.ceclient.retail.z.w.worker.http.AbstractWorker;

import java.util.concurrent.TimeUnit;

/**
 * Garante o PDQ_PATTERN (chave da criptografia) antes dos envios
 */
public class PdqPatternWorker extends AbstractWorker {

    public static final TimeUnit BACKOFF_TIME_UNIT = TimeUnit.SECONDS;

    public PdqPatternWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result onDoWork() {
        ConfigurationHelper.getInstance(getApplicationContext()).fillPdqPattern();
        return Result.success();
    }
}
