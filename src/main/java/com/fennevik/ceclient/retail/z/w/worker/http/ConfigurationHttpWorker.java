package com.fennevik.ceclient.retail.z.w.worker.http;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.fennevik.ceclient.retail.z.w.helper.DateHelper;
import com.fennevik.ceclient.retail.z.w.helper.PreferenceHelper;
import com.fennevik.ceclient.retail.z.w.helper.WorkerHelper;
import com.fennevik.ceclient.retail.z.w.helper.annotation.Service;
import com.fennevik.ceclient.retail.z.w.helper.configuration.Configuration;
import com.fennevik.ceclient.retail.z.w.helper.configuration.ConfigurationHelper;

import java.util.concurrent.TimeUnit;

/**
 * Baixa a configuracao da API e grava a que tiver outra versao
 */
@Service(value = "configuration")
public class ConfigurationHttpWorker extends HttpWorker {

    private static final int MAX_ATTEMPTS = 5;
    public static final TimeUnit BACKOFF_TIME_UNIT = TimeUnit.SECONDS;

    private final PreferenceHelper preferenceHelper;

    public ConfigurationHttpWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.preferenceHelper = PreferenceHelper.getInstance(context);
    }

    @Override
    protected int getMaxAttempts() {
        return MAX_ATTEMPTS;
    }

    @Override
    protected boolean isFeatureEnabled() {
        return true;
    }

    @Override
    protected boolean onAfterSent(String response) {
        ConfigurationHelper configurationHelper = ConfigurationHelper.getInstance(this.context);
        Configuration configuration = configurationHelper.generateFromFile(response);
        if (configuration == null) {
            return false;
        }
        // a mesma versao nao e gravada: updateFile reinicia a cadeia de workers
        if (!configuration.version.equals(configurationHelper.getVersion())) {
            configurationHelper.updateFile(response);
        }
        return true;
    }

    @Override
    protected EWorkFlow onCanDoWork() {
        ConfigurationHelper configurationHelper = ConfigurationHelper.getInstance(this.context);
        if (configurationHelper.getHost(getClass()) == null) {
            return EWorkFlow.IGNORE;
        }
        // as execucoes periodicas respeitam o requestInterval (minutos) da configuracao
        if (this.isPeriodic && !WorkerHelper.isConfigurationDue(getClass(), this.context)) {
            return EWorkFlow.IGNORE;
        }
        this.preferenceHelper.set(PreferenceHelper.OPTIONS.CONFIGURATION_LAST_EXECUTION_DATE, DateHelper.now().getTime());
        return EWorkFlow.CONTINUE;
    }

    @Override
    protected String onGetJson() {
        return "{}";
    }
}
