package com.fennevik.ceclient.retail.z.w.worker.feature;

import android.content.Context;
import android.net.TrafficStats;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.fennevik.ceclient.retail.z.w.dao.DataSessionLegacyEventDao;
import com.fennevik.ceclient.retail.z.w.helper.DBHelper;
import com.fennevik.ceclient.retail.z.w.helper.WorkerHelper;
import com.fennevik.ceclient.retail.z.w.helper.configuration.ConfigurationHelper;
import com.fennevik.ceclient.retail.z.w.model.EventModel;
import com.fennevik.ceclient.retail.z.w.worker.http.AbstractWorker;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

/**
 * Grava os bytes da rede movel (desde o boot) para DataSessionLegacyEventHttpWorker; agendado abaixo da API 26
 */
public class DataSessionLegacyFeatureWorker extends AbstractWorker {

    public static final TimeUnit BACKOFF_TIME_UNIT = TimeUnit.SECONDS;

    public DataSessionLegacyFeatureWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result onDoWork() throws Exception {
        Context context = getApplicationContext();
        if (!ConfigurationHelper.getInstance(context).isFeatureEnabled("dataSessionLegacy")) {
            return Result.success();
        }
        // a primeira execucao (nao periodica) espera o atraso aleatorio dado como backoff
        if (!this.isPeriodic && getRunAttemptCount() == 0) {
            return Result.retry();
        }
        EventModel event = new EventModel("data_session", new JSONObject()
                .put("mobile_rx_bytes", TrafficStats.getMobileRxBytes())
                .put("mobile_tx_bytes", TrafficStats.getMobileTxBytes()));
        DBHelper.getInstance(context).insert(new DataSessionLegacyEventDao().from(event, context));
        WorkerHelper.runDataSessionLegacyEventHttpWorker(context);
        return Result.success();
    }
}
