/*
 * Sends the stored push notification token to the "token" service once and then marks it as sent.
 * The token record in preferences is a "flag;generationTime;token" string. onCanDoWork continues
 * only when the feature is on, the record exists with a first character other than "1", an
 * installation number is stored and a "token" web service is configured. onGetJson posts
 * generated_at and token and copies the token into PUSH_NOTIFICATION_TOKEN_SENDING; on "OK",
 * onAfterSent sets the flag to "1" only if the stored token still equals that copy, so a token
 * replaced during the request stays pending.
 */
package com.fennevik.ceclient.retail.z.w.worker.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.fennevik.ceclient.retail.z.w.helper.PreferenceHelper;
import com.fennevik.ceclient.retail.z.w.helper.annotation.Service;
import com.fennevik.ceclient.retail.z.w.helper.configuration.Configuration;
import com.fennevik.ceclient.retail.z.w.helper.configuration.ConfigurationHelper;
import com.fennevik.ceclient.retail.z.w.helper.log.LogHelper;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementação do worker "gerenciador de intenções" para envio do token de push notification à API
 *
 */
@Service(value = "token")
public class PushNotificationHttpWorker extends HttpWorker {

    private static final int MAX_ATTEMPTS = 5;
    public static final long BACKOFF_DELAY = 10;
    public static final TimeUnit BACKOFF_TIME_UNIT = TimeUnit.SECONDS;
    public static final String TAG = "ct_push";
    /**
     * Shared by all hooks, which read and rewrite the token record through it.
     */
    private PreferenceHelper preferenceHelper;

    /**
     * Método construtor
     *
     * @param context
     * @param params
     */
    public PushNotificationHttpWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);

        this.preferenceHelper = PreferenceHelper.getInstance(this.context);
    }

    @Override
    protected int getMaxAttempts() {
        return MAX_ATTEMPTS;
    }

    @Override
    protected boolean isFeatureEnabled() {
        ConfigurationHelper configurationHelper = ConfigurationHelper.getInstance(this.context);

        // When the "pushNotification" feature is off, onDoWork returns success before any other
        // check.
        return configurationHelper.isFeatureEnabled("pushNotification");
    }

    @Override
    protected boolean onAfterSent(String response) {
        if ("OK".equals(response)) {
            String tokenSending = this.preferenceHelper.getString(PreferenceHelper.OPTIONS.PUSH_NOTIFICATION_TOKEN_SENDING);
            String tokenInfoStr = this.preferenceHelper.getString(PreferenceHelper.OPTIONS.PUSH_NOTIFICATION_TOKEN);
            // The limit of 3 keeps any ';' inside the token: "0;100;abc;def" splits into "0",
            // "100" and "abc;def".
            String[] tokenInfoArr = tokenInfoStr.split(";", 3);
            LogHelper.d(this, "afterSent: Indicating token has already been sent by flagging first digit with 1");
            try {
                // A record with fewer than three parts, or a null sending copy, throws here; the
                // catch logs it and the method returns false, so onDoWork retries. Example:
                // sending copy "abc" and record "0;100;abc" become "1;100;abc".
                if (tokenSending.equals(tokenInfoArr[2])) {
                    this.preferenceHelper.set(PreferenceHelper.OPTIONS.PUSH_NOTIFICATION_TOKEN, "1;" + tokenInfoArr[1] + ";" + tokenInfoArr[2]);
                }

                // Success is reported even when the tokens differ, because the sent token was
                // accepted; the newer record keeps its flag and is sent by a later run.
                return true;
            } catch (Exception e) {
                LogHelper.e(PushNotificationHttpWorker.class, "onAfterSent failed with tokenInfoStr= " + tokenInfoStr, e, this.context);
            }
        }

        return false;
    }

    @Override
    protected EWorkFlow onCanDoWork() {
        try {
            ConfigurationHelper configurationHelper = ConfigurationHelper.getInstance(this.context);
            Configuration.Feature pushNotificationFeature = configurationHelper.getFeature("pushNotification");
            // A missing feature entry is treated the same as a disabled one.
            if (pushNotificationFeature == null || !pushNotificationFeature.enabled) {
                LogHelper.d(this, "Push Notification is disabled");
                return EWorkFlow.IGNORE;
            }

            String tokenInfoStr = this.preferenceHelper.getString(PreferenceHelper.OPTIONS.PUSH_NOTIFICATION_TOKEN);
            if (TextUtils.isEmpty(tokenInfoStr)) {
                return EWorkFlow.IGNORE;
            }
            LogHelper.d(this, "token record: " + tokenInfoStr);

            // first char is flag on whether token has been sent
            // 1 = has been sent
            // anything else = needs sending.
            boolean isTokenAlreadySent = tokenInfoStr.substring(0, 1).equals("1");
            LogHelper.d(this, "is token already sent: " + isTokenAlreadySent);
            if (isTokenAlreadySent) {
                return EWorkFlow.IGNORE;
            }

            String installationNumber = this.preferenceHelper.getString(PreferenceHelper.OPTIONS.INSTALLATION_NUMBER);
            boolean isInstallationNumberEmpty = installationNumber.isEmpty();
            LogHelper.d(this, "is installation number empty: " + isInstallationNumberEmpty);
            if (isInstallationNumberEmpty) {
                return EWorkFlow.IGNORE;
            }

            // verifica se o web service do token esta presente na configuracao
            boolean isTokenWebServiceUrlNotSet = false;
            // Below KitKat this check is skipped and the flag stays false; the Service annotation
            // value on this class, "token", names the web service looked up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                isTokenWebServiceUrlNotSet = ConfigurationHelper.getInstance(this.getApplicationContext()).getWebService(this.getClass().getAnnotation(Service.class).value()) == null;
            }
            LogHelper.d(this, "Is token web service url NOT in config file: " + isTokenWebServiceUrlNotSet);
            if (isTokenWebServiceUrlNotSet) {
                return EWorkFlow.IGNORE;
            }

            return EWorkFlow.CONTINUE;
        } catch (Exception e) {
            // Any exception in these checks falls through to STOP, which onDoWork turns into a
            // failure.
            LogHelper.e(this, "beforeSend: " + e, this.context);
        }

        return EWorkFlow.STOP;
    }

    @Override
    protected String onGetJson() {
        JSONObject payload;

        try {
            String tokenInfoStr = this.preferenceHelper.getString(PreferenceHelper.OPTIONS.PUSH_NOTIFICATION_TOKEN);
            // With fewer than three parts the index access throws ArrayIndexOutOfBoundsException,
            // which this catch does not handle; HttpWorker.getJson catches it, logs it and returns
            // "".
            String[] tokenInfoArr = tokenInfoStr.split(";", 3);
            // tokenInfoArr --> [
            //                      hasBeenSentIndicator,
            //                      generationTime,
            //                      token
            //                  ]
            payload = new JSONObject();
            payload.put("generated_at", tokenInfoArr[1]);
            payload.put("token", tokenInfoArr[2]);
            // Recorded before the post so onAfterSent can tell whether the token it marks as sent
            // is the one actually posted.
            this.preferenceHelper.set(PreferenceHelper.OPTIONS.PUSH_NOTIFICATION_TOKEN_SENDING, tokenInfoArr[2]);

            return payload.toString();
        } catch (JSONException e) {
            LogHelper.e(this, "getJson", e, this.context);
        }

        return "";
    }
}
