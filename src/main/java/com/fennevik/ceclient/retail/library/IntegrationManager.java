/*
 * Entry point for the host app. Each getInstance call builds a new object around the application
 * context. startSystem sets the started flag, then cancels, starts and reschedules the workers.
 * Push token updates are passed straight to a worker.
 */
package com.fennevik.ceclient.retail.library;

import android.content.Context;

import com.fennevik.ceclient.retail.z.w.helper.PreferenceHelper;
import com.fennevik.ceclient.retail.z.w.helper.WorkerHelper;

/**
 * Entrada da biblioteca para o app hospedeiro
 */
public class IntegrationManager {

    private final Context context;

    private IntegrationManager(Context context) {
        // The application context is kept so that holding this object does not keep an Activity
        // alive.
        this.context = context.getApplicationContext();
    }

    public static IntegrationManager getInstance(Context context) {
        return new IntegrationManager(context);
    }

    /**
     * Marca a aplicacao como iniciada (sem isso nenhum worker http envia) e inicia os workers
     */
    public void startSystem() {
        // The flag is committed before any worker is queued, so the first worker runs already see
        // it set.
        PreferenceHelper.getInstance(context).set(PreferenceHelper.OPTIONS.STARTED_APPLICATION, true);
        // Cancel, start and reschedule run in this order on every call.
        WorkerHelper.cancellPendingJobs(context);
        WorkerHelper.startWorkers(context);
        WorkerHelper.rescheduleStartWorkers(context);
    }

    public void updatePushNotificationToken(String token) {
        WorkerHelper.runPushNotificationFeatureWorker(token);
    }
}
