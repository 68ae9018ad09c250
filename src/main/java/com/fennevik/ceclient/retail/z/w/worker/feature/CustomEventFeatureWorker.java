package com.fennevik.ceclient.retail.z.w.worker.feature;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.fennevik.ceclient.retail.z.w.dao.CustomEventDao;
import com.fennevik.ceclient.retail.z.w.helper.DBHelper;
import com.fennevik.ceclient.retail.z.w.helper.WorkerHelper;
import com.fennevik.ceclient.retail.z.w.helper.configuration.ConfigurationHelper;
import com.fennevik.ceclient.retail.z.w.model.EventModel;
import com.fennevik.ceclient.retail.z.w.worker.http.AbstractWorker;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

/**
 * Grava o evento customizado (DATA_NAME, DATA_IDENTIFIER) e agenda o envio
 */
public class CustomEventFeatureWorker extends AbstractWorker {

    public static final TimeUnit BACKOFF_TIME_UNIT = TimeUnit.SECONDS;

    public CustomEventFeatureWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result onDoWork() throws Exception {
        Context context = getApplicationContext();
        if (!ConfigurationHelper.getInstance(context).isFeatureEnabled("customEvent")) {
            return Result.success();
        }
        EventModel event = new EventModel(getInputData().getString("DATA_NAME"),
                new JSONObject().put("identifier", getInputData().getString("DATA_IDENTIFIER")));
        DBHelper.getInstance(context).insert(new CustomEventDao().from(event, context));
        WorkerHelper.runCustomEventHttpWorker(context);
        return Result.success();
    }
}
