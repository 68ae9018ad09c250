package com.fennevik.ceclient.retail.z.w.worker.feature;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.fennevik.ceclient.retail.z.w.helper.DateHelper;
import com.fennevik.ceclient.retail.z.w.helper.PreferenceHelper;
import com.fennevik.ceclient.retail.z.w.helper.WorkerHelper;
import com.fennevik.ceclient.retail.z.w.worker.http.AbstractWorker;

import java.util.concurrent.TimeUnit;

/**
 * Grava um token novo (NEW_TOKEN_VALUE) como "0;geradoEm;token", pendente de envio, e agenda
 * PushNotificationHttpWorker
 */
public class PushNotificationFeatureWorker extends AbstractWorker {

    public static final TimeUnit BACKOFF_TIME_UNIT = TimeUnit.SECONDS;

    public PushNotificationFeatureWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result onDoWork() {
        Context context = getApplicationContext();
        String token = getInputData().getString("NEW_TOKEN_VALUE");
        if (TextUtils.isEmpty(token)) {
            return Result.success();
        }
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        String[] tokenInfoArr = preferenceHelper.getString(PreferenceHelper.OPTIONS.PUSH_NOTIFICATION_TOKEN).split(";", 3);
        if (tokenInfoArr.length < 3 || !token.equals(tokenInfoArr[2])) {
            preferenceHelper.set(PreferenceHelper.OPTIONS.PUSH_NOTIFICATION_TOKEN, "0;" + DateHelper.now().getTime() + ";" + token);
        }
        WorkerHelper.runPushNotificationHttpWorker(context);
        return Result.success();
    }
}
