package com.fennevik.ceclient.retail.z.w.worker;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.fennevik.ceclient.retail.z.w.helper.WorkerHelper;
import com.fennevik.ceclient.retail.z.w.helper.configuration.ConfigurationHelper;
import com.fennevik.ceclient.retail.z.w.worker.http.AbstractWorker;

/**
 * Fim da cadeia: com a configuracao habilitada agenda os workers periodicos e as primeiras
 * execucoes das features; desabilitada, para os workers
 */
public class AfterConfigurationWorker extends AbstractWorker {

    public AfterConfigurationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result onDoWork() {
        Context context = getApplicationContext();
        ConfigurationHelper configurationHelper = ConfigurationHelper.getInstance(context);
        if (!configurationHelper.isEnabled()) {
            WorkerHelper.stopWorkers();
            return Result.success();
        }

        WorkerHelper.runPeriodicWorkers(context);
        Integer firstRunIntervalInHours = configurationHelper.getFirstRunIntervalInHours();
        if (firstRunIntervalInHours != null) {
            if (configurationHelper.isFeatureEnabled(ConfigurationHelper.JSON_FEATURE_SUMMARIZED_DATA)) {
                WorkerHelper.runSummarizedDataFeatureFirstRunIntervalWorker(firstRunIntervalInHours);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && configurationHelper.isFeatureEnabled(ConfigurationHelper.JSON_FEATURE_DATA_SESSION_LEGACY)) {
                WorkerHelper.runDataSessionLegacyFeatureFirstRunIntervalWorker(firstRunIntervalInHours);
            }
        }
        return Result.success();
    }
}
