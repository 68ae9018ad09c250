package com.fennevik.ceclient.retail.z.w.worker.http;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.fennevik.ceclient.retail.z.w.dao.DataSessionEventDao;
import com.fennevik.ceclient.retail.z.w.dao.EventDao;
import com.fennevik.ceclient.retail.z.w.helper.annotation.Service;
import com.fennevik.ceclient.retail.z.w.helper.configuration.ConfigurationHelper;

import java.util.concurrent.TimeUnit;

/**
 * Envia as sessoes de dados da tabela de DataSessionEventDao
 */
@Service(value = "session")
public class DataSessionEventHttpWorker extends EventHttpWorker {

    public static final TimeUnit BACKOFF_TIME_UNIT = TimeUnit.SECONDS;

    public DataSessionEventHttpWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    protected EventDao createDao() {
        return new DataSessionEventDao();
    }

    @Override
    protected boolean isFeatureEnabled() {
        return ConfigurationHelper.getInstance(this.context).isFeatureEnabled("dataSession");
    }
}
