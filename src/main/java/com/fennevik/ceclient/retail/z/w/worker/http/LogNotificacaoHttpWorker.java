/*
 * Uploads stored log notification records to the "error" service in batches and deletes them once
 * the server answers "OK". onCanDoWork loads up to the configured batch size into
 * logNotificacaoList, onGetJson turns that same list into a JSON array, getJson adds the shared
 * fields plus two Portuguese-named keys, and onAfterSent deletes exactly the loaded records. The
 * list field carries state across these calls, so onCanDoWork must run first; HttpWorker.onDoWork
 * only calls getJson after it returns CONTINUE.
 */
package com.fennevik.ceclient.retail.z.w.worker.http;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.fennevik.ceclient.retail.z.w.dao.IDao;
import com.fennevik.ceclient.retail.z.w.dao.LogNotificacaoDao;
import com.fennevik.ceclient.retail.z.w.helper.DBHelper;
import com.fennevik.ceclient.retail.z.w.helper.JsonHelper;
import com.fennevik.ceclient.retail.z.w.helper.PreferenceHelper;
import com.fennevik.ceclient.retail.z.w.helper.TelephonyHelper;
import com.fennevik.ceclient.retail.z.w.helper.annotation.Service;
import com.fennevik.ceclient.retail.z.w.helper.configuration.Configuration;
import com.fennevik.ceclient.retail.z.w.helper.configuration.ConfigurationHelper;
import com.fennevik.ceclient.retail.z.w.helper.log.LogHelper;
import com.fennevik.ceclient.retail.z.w.model.LogNotificacaoModel;
import com.fennevik.ceclient.retail.z.w.model.framework.IBaseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONTokener;

/**
 * Implementação do worker "gerenciador de intenções" para envio de log's à API
 *
 */
@Service(value = "error")
public class LogNotificacaoHttpWorker extends HttpWorker {

    /**
     * Batch size used when the web service configuration has no amountLimitByRequest.
     */
    private static final int DEFAULT_AMOUNT_LIMIT_BY_REQUEST = 50;
    private static final int MAX_ATTEMPTS = 5;
    public static final long BACKOFF_DELAY = 10;
    public static final TimeUnit BACKOFF_TIME_UNIT = TimeUnit.SECONDS;
    public static final String TAG = "ct_log";

    private final DBHelper dbHelper;
    /**
     * Filled by onCanDoWork and read by onGetJson and onAfterSent; null until onCanDoWork runs.
     */
    private List<IBaseModel> logNotificacaoList;

    /**
     * Método construtor
     *
     * @param context
     * @param params
     */
    public LogNotificacaoHttpWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);

        this.dbHelper = DBHelper.getInstance(context);
    }

    @Override
    protected String getJson() {
        try {
            JSONTokener jsonTokener = new JSONTokener(super.getJson());
            Object jsonContent = jsonTokener.nextValue();
            // preenche os valores do json
            PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(this.context);
            String installationNumber = preferenceHelper.getString(PreferenceHelper.OPTIONS.INSTALLATION_NUMBER);
            String osVersion = TelephonyHelper.getOsVersion();

            JsonHelper.put(jsonContent, "numeroInstalacao", installationNumber);
            JsonHelper.put(jsonContent, "versaoSO", osVersion);

            return jsonContent.toString();
        } catch (Exception e) {
            LogHelper.e(this, "getJson()", e, this.context);
        }

        return "";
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
        // Only the exact string "OK" counts as success; putting the constant first makes a null
        // response false instead of throwing. On any other answer the rows stay in the database
        // and are selected again on the retry.
        if ("OK".equals(response)) {
            List<IDao> iDaoList = new ArrayList<>();
            LogNotificacaoDao logNotificacaoDao;
            // Deletion is driven by the models loaded in onCanDoWork, so rows inserted after the
            // select are not removed by this run.
            for (IBaseModel iBaseModel: this.logNotificacaoList) {
                LogNotificacaoModel logNotificacaoModel = (LogNotificacaoModel) iBaseModel;
                logNotificacaoDao = new LogNotificacaoDao();
                logNotificacaoDao.from(logNotificacaoModel, this.context);
                iDaoList.add(logNotificacaoDao);
            }
            this.dbHelper.delete(iDaoList);

            return true;
        }

        return false;
    }

    @Override
    protected EWorkFlow onCanDoWork() {
        // Without a host configuration for this class the worker returns IGNORE, which onDoWork
        // reports as success without sending anything.
        Configuration.WebService httpWebServiceConfig = ConfigurationHelper.getInstance(context).getHost(this.getClass());
        if (httpWebServiceConfig == null) {
            return EWorkFlow.IGNORE;
        }
        Integer amountLimitByRequest;
        LogHelper.d(this, "quantidade amountLimitByRequest " + httpWebServiceConfig.amountLimitByRequest);

        if(httpWebServiceConfig.amountLimitByRequest != null){
            amountLimitByRequest = httpWebServiceConfig.amountLimitByRequest;
        }
        else{
            amountLimitByRequest = DEFAULT_AMOUNT_LIMIT_BY_REQUEST;
        }
        // With a configured limit of 20 the clause becomes "1=1 limit 20"; Locale.US keeps the
        // number in ASCII digits whatever the device locale.
        String where = String.format(Locale.US, "1=1 limit %d", amountLimitByRequest);
        LogNotificacaoDao logNotificacaoDao = new LogNotificacaoDao();
        this.logNotificacaoList = DBHelper.getInstance(this.context).selectWhere(logNotificacaoDao, where);
        // An empty table, or a null result, gives IGNORE, so the work finishes as success with
        // nothing to send.
        if (this.logNotificacaoList != null && this.logNotificacaoList.size() > 0) {
            return EWorkFlow.CONTINUE;
        }
        return EWorkFlow.IGNORE;
    }

    @Override
    protected String onGetJson() {
        JSONArray jsonArray = new JSONArray();
        for (IBaseModel iBaseModel: this.logNotificacaoList) {
            LogNotificacaoModel logNotificacaoModel = (LogNotificacaoModel) iBaseModel;
            jsonArray.put(logNotificacaoModel.toJson());
        }

        return jsonArray.toString();
    }
}
