/*
 * Supplies EventHttpWorker with summarized data events and runs only when the "summarizedData"
 * feature is enabled. createDao returns a SummarizedDataEventDao, and getAllReadyToSend selects
 * rows through a new DAO of the same kind using the given where clause, returning them as
 * EventModel objects.
 */
package com.fennevik.ceclient.retail.z.w.worker.http;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.fennevik.ceclient.retail.z.w.dao.EventDao;
import com.fennevik.ceclient.retail.z.w.dao.SummarizedDataEventDao;
import com.fennevik.ceclient.retail.z.w.helper.DBHelper;
import com.fennevik.ceclient.retail.z.w.helper.annotation.Service;
import com.fennevik.ceclient.retail.z.w.helper.configuration.ConfigurationHelper;
import com.fennevik.ceclient.retail.z.w.model.EventModel;
import com.fennevik.ceclient.retail.z.w.model.framework.IBaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implementação do worker "gerenciador de intenções"
 * para envio de dados condensados para a API
 *
 */
@Service(value = "event")
public class SummarizedDataEventHttpWorker extends EventHttpWorker {

    /**
     * Thirty seconds, against the ten seconds the other workers here declare.
     */
    public static final long BACKOFF_DELAY = 30;
    public static final TimeUnit BACKOFF_TIME_UNIT = TimeUnit.SECONDS;
    public static final String TAG = "ct_summarized";

    /**
     * Método construtor
     *
     * @param context
     * @param params
     */
    public SummarizedDataEventHttpWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    protected EventDao createDao() {
        return new SummarizedDataEventDao();
    }

    @Override
    protected List<EventModel> getAllReadyToSend(String where) {
        SummarizedDataEventDao summarizedDataEventDao = new SummarizedDataEventDao();
        // Each selected element must be an EventModel, since the loop casts it; a null result from
        // selectWhere yields an empty list instead of null.
        List<IBaseModel> summarizedDataEventList = DBHelper.getInstance(this.context).selectWhere(summarizedDataEventDao, where);
        List<EventModel> eventList = new ArrayList<>();
        if (summarizedDataEventList != null) {
            for (IBaseModel iBaseModel: summarizedDataEventList) {
                EventModel eventModel = (EventModel) iBaseModel;
                eventList.add(eventModel);
            }
        }

        return eventList;
    }

    @Override
    protected boolean isFeatureEnabled() {
        ConfigurationHelper configurationHelper = ConfigurationHelper.getInstance(this.context);

        // When "summarizedData" is off, onDoWork returns success without sending.
        return configurationHelper.isFeatureEnabled("summarizedData");
    }
}
