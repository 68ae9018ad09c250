/*
 * Posts device and user information built by UserInfoFeature to the "info" service and stores the
 * app user id the server returns. getJson is overridden to return UserInfoFeature.buildJson
 * directly, so onGetJson's empty string and the shared HttpWorker fields are not used. For
 * periodic runs onCanDoWork skips unless WorkerHelper.isValidExecutionTime allows a run given the
 * last execution time and the configured interval. Any run that continues records the current time
 * before posting, so a failed post still counts as the last execution.
 */
package com.fennevik.ceclient.retail.z.w.worker.http;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.fennevik.ceclient.retail.z.w.feature.UserInfoFeature;
import com.fennevik.ceclient.retail.z.w.helper.DateHelper;
import com.fennevik.ceclient.retail.z.w.helper.PreferenceHelper;
import com.fennevik.ceclient.retail.z.w.helper.WorkerHelper;
import com.fennevik.ceclient.retail.z.w.helper.annotation.Service;
import com.fennevik.ceclient.retail.z.w.helper.configuration.ConfigurationHelper;
import com.fennevik.ceclient.retail.z.w.helper.configuration.UserInfoFeatureConfiguration;
import com.fennevik.ceclient.retail.z.w.helper.log.LogHelper;

import java.util.concurrent.TimeUnit;

/**
 * Implementação do worker do enviar as informações do usuário (dispositivo) para a API
 *
 */
@Service(value = "info")
public class UserInfoHttpWorker extends HttpWorker {

    private static final int MAX_ATTEMPTS = 5;
    public static final long BACKOFF_DELAY = 10;
    public static final TimeUnit BACKOFF_TIME_UNIT = TimeUnit.SECONDS;
    public static final String TAG = "ct_user_info";

    private PreferenceHelper preferenceHelper;
    /**
     * Read once in the constructor; its interval is used only by periodic runs in onCanDoWork.
     */
    private final UserInfoFeatureConfiguration config;

    /**
     * Método construtor
     *
     * @param context
     * @param params
     */
    public UserInfoHttpWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);

        this.preferenceHelper = PreferenceHelper.getInstance(context);
        this.config = (UserInfoFeatureConfiguration) ConfigurationHelper
                .getInstance(this.context)
                .getFeature("userInfo");
    }

    @Override
    protected String getJson() {
        try {
            // Any exception from buildJson is logged and an empty body is returned.
            return UserInfoFeature.buildJson(this.context);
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
        ConfigurationHelper configurationHelper = ConfigurationHelper.getInstance(this.context);
        return configurationHelper.isFeatureEnabled("userInfo");
    }

    @Override
    protected boolean onAfterSent(String response) {
        // "OK", null or empty means no user id came back; returning false makes onDoWork retry.
        if (response == null || response.isEmpty() || response.equals("OK")) {
            return false;
        } else {
            // A non-numeric body throws NumberFormatException, which HttpWorker.afterSent catches
            // as a failure; "-1" and "42" are stored, while "-2" is rejected.
            Long appUserId = Long.valueOf(response);
            if (appUserId >= -1) {
                this.preferenceHelper.set(PreferenceHelper.OPTIONS.APP_USER_ID, response);

                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    protected EWorkFlow onCanDoWork() {
        if (this.isPeriodic) {
            long lastExecuted = this.preferenceHelper
                    .getLong(PreferenceHelper.OPTIONS.USER_INFO_FEATURE_LAST_EXECUTION_DATE, 0);
            boolean mustExecute =
                    WorkerHelper.isValidExecutionTime(this.getClass(), lastExecuted, this.config.getInterval());
            if (!mustExecute) {
                return EWorkFlow.IGNORE;
            }
        }

        // Stored before the request, so a retried periodic run compares against this new timestamp
        // rather than the previous one.
        this.preferenceHelper.set(
                PreferenceHelper.OPTIONS.USER_INFO_FEATURE_LAST_EXECUTION_DATE,
                DateHelper.now().getTime());

        return EWorkFlow.CONTINUE;
    }

    @Override
    protected String onGetJson() {
        // Never read, because getJson above does not call onGetJson.
        return "";
    }
}
