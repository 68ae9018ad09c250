/*
 * Runs as queued background work: it starts the IntegrationManager system, then fetches the
 * current Firebase instance ID token and hands it to the same manager. Failures thrown while
 * starting are logged and swallowed.
 */
package com.obrelor.app.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.fennevik.ceclient.retail.library.IntegrationManager;
import com.google.firebase.iid.FirebaseInstanceId;

public class BootPackageReplacedService extends JobIntentService {
    /**
     * JobIntentService requires one fixed job ID per service class across all enqueueWork calls.
     */
    static final int JOB_ID = 1;

    @Override
    protected void onHandleWork(Intent intent) {
        try {
            IntegrationManager manager = IntegrationManager.getInstance(this);
            manager.startSystem();
            // The token arrives asynchronously, possibly after onHandleWork has returned, so the
            // catch below does not cover the listener.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(instanceIdResult -> {
                        String token = instanceIdResult.getToken();
                        manager.updatePushNotificationToken(token);
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BootServ", "Erro no service do Processo do Fennevik IntegrationManager");
        }
    }

    public static void enqueueWork(Context ctx, Intent intent) {
        enqueueWork(ctx, BootPackageReplacedService.class, JOB_ID, intent);
    }
}
