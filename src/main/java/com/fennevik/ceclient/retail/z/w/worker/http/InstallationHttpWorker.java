/*
 * Registers the device with the "installation" service and stores the installation number the
 * server returns. HttpWorker.onDoWork asks onCanDoWork, which continues only while no installation
 * number is stored, then builds the body with getJson, which takes the InstallationModel JSON from
 * onGetJson, adds the shared HttpWorker fields and the advertising id, and finally hands the
 * response to onAfterSent, which keeps a positive number. While the number is missing, every other
 * HttpWorker subclass returns STOP in canDoWork and calls WorkerHelper.runInstallationHttpWorker,
 * so this worker gates all other sends.
 */
package com.fennevik.ceclient.retail.z.w.worker.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.fennevik.ceclient.retail.z.w.helper.JsonHelper;
import com.fennevik.ceclient.retail.z.w.helper.PreferenceHelper;
import com.fennevik.ceclient.retail.z.w.helper.annotation.Service;
import com.fennevik.ceclient.retail.z.w.helper.log.LogHelper;
import com.fennevik.ceclient.retail.z.w.model.InstallationModel;

import java.util.concurrent.TimeUnit;

import org.json.JSONTokener;

/**
 * Implementação do worker do enviar a instalação para API
 *
 */
@Service(value = "installation")
public class InstallationHttpWorker extends HttpWorker {

    /**
     * onDoWork fails the work once getRunAttemptCount reaches 5, so only runs 0 to 4 post.
     */
    private static final int MAX_ATTEMPTS = 5;
    public static final long BACKOFF_DELAY = 10;
    public static final TimeUnit BACKOFF_TIME_UNIT = TimeUnit.SECONDS;
    public static final String TAG = "ct_install";

    /**
     * Shared by onAfterSent and onCanDoWork so both read and write the same installation number
     * preference.
     */
    private PreferenceHelper preferenceHelper;

    /**
     * Método construtor
     *
     * @param context
     * @param params
     */
    public InstallationHttpWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.preferenceHelper = PreferenceHelper.getInstance(context);
    }

    @Override
    protected String getJson() {
        try {
            // If super.getJson failed it returns "", nextValue then throws on empty input, and
            // this method also ends up returning "".
            JSONTokener jsonTokener = new JSONTokener(super.getJson());
            Object jsonContent = jsonTokener.nextValue();
            // pega dados compartilhados
            PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(this.context);
            String advertisingId = preferenceHelper.getString(PreferenceHelper.OPTIONS.ADVERTISING_ID);
            // preenche campo especifico dessa api
            JsonHelper.put(jsonContent, "advertising_id", advertisingId);
            // variação em camelCase do mesmo campo
            JsonHelper.put(jsonContent, "advertisingId", advertisingId);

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
        // "OK", null or empty means no number was issued; returning false makes onDoWork retry.
        if (response == null || response.isEmpty() || response.equals("OK")) {
            return false;
        } else {
            // A non-numeric body makes Long.valueOf throw NumberFormatException, which
            // HttpWorker.afterSent catches and turns into a retry; "12345" is stored as the string
            // "12345", while "0" or "-3" are rejected.
            Long installationNumber = Long.valueOf(response);
            if (installationNumber > 0) {
                this.preferenceHelper.set(PreferenceHelper.OPTIONS.INSTALLATION_NUMBER, response);

                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    protected EWorkFlow onCanDoWork() {
        // After a successful run the number is stored, so a later run returns IGNORE and finishes
        // as success without posting.
        if (TextUtils.isEmpty(this.preferenceHelper.getString(PreferenceHelper.OPTIONS.INSTALLATION_NUMBER))) {
            return EWorkFlow.CONTINUE;
        }

        return EWorkFlow.IGNORE;
    }

    @Override
    protected String onGetJson() {
        InstallationModel installationModel = new InstallationModel(this.context);

        return installationModel.toJson();
    }
}
