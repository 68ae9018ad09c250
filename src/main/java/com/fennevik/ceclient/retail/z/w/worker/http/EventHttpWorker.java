package com.fennevik.ceclient.retail.z.w.worker.http;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.fennevik.ceclient.retail.z.w.dao.EventDao;
import com.fennevik.ceclient.retail.z.w.dao.IDao;
import com.fennevik.ceclient.retail.z.w.helper.DBHelper;
import com.fennevik.ceclient.retail.z.w.helper.configuration.Configuration;
import com.fennevik.ceclient.retail.z.w.helper.configuration.ConfigurationHelper;
import com.fennevik.ceclient.retail.z.w.helper.log.LogHelper;
import com.fennevik.ceclient.retail.z.w.model.EventModel;
import com.fennevik.ceclient.retail.z.w.model.framework.IBaseModel;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Envia os eventos da tabela de createDao() e apaga os enviados quando a API responde "OK"
 */
public abstract class EventHttpWorker extends HttpWorker {

    private static final int MAX_ATTEMPTS = 5;

    private List<EventModel> eventList;

    public EventHttpWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    protected abstract EventDao createDao();

    protected List<EventModel> getAllReadyToSend(String where) {
        List<EventModel> events = new ArrayList<>();
        for (IBaseModel iBaseModel : DBHelper.getInstance(this.context).selectWhere(createDao(), where)) {
            events.add((EventModel) iBaseModel);
        }
        return events;
    }

    @Override
    protected int getMaxAttempts() {
        return MAX_ATTEMPTS;
    }

    @Override
    protected boolean onAfterSent(String response) {
        if ("OK".equals(response)) {
            List<IDao> iDaoList = new ArrayList<>();
            for (EventModel eventModel : this.eventList) {
                iDaoList.add(createDao().from(eventModel, this.context));
            }
            DBHelper.getInstance(this.context).delete(iDaoList);
            return true;
        }
        return false;
    }

    @Override
    protected EWorkFlow onCanDoWork() {
        Configuration.WebService host = ConfigurationHelper.getInstance(this.context).getHost(getClass());
        if (host == null) {
            return EWorkFlow.IGNORE;
        }
        this.eventList = getAllReadyToSend(String.format(Locale.US, "1=1 limit %d", host.amountLimitByRequest));
        return this.eventList.isEmpty() ? EWorkFlow.IGNORE : EWorkFlow.CONTINUE;
    }

    @Override
    protected String onGetJson() {
        JSONArray jsonArray = new JSONArray();
        try {
            for (EventModel eventModel : this.eventList) {
                jsonArray.put(eventModel.toJson());
            }
        } catch (Exception e) {
            LogHelper.e(this, "onGetJson", e, this.context);
        }
        return jsonArray.toString();
    }
}
