package com.fennevik.ceclient.retail.z.w.helper;

import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpecDao;

import com.fennevik.ceclient.retail.z.w.helper.configuration.Configuration;
import com.fennevik.ceclient.retail.z.w.helper.configuration.ConfigurationHelper;
import com.fennevik.ceclient.retail.z.w.helper.configuration.DataSessionLegacyFeatureConfiguration;
import com.fennevik.ceclient.retail.z.w.helper.configuration.SummarizedDataFeatureConfiguration;
import com.fennevik.ceclient.retail.z.w.helper.configuration.UserTrackingFeatureConfiguration;
import com.fennevik.ceclient.retail.z.w.helper.log.LogHelper;
import com.fennevik.ceclient.retail.z.w.model.InstallationModel;
import com.fennevik.ceclient.retail.z.w.worker.AdvertisingIdWorker;
import com.fennevik.ceclient.retail.z.w.worker.AfterConfigurationWorker;
import com.fennevik.ceclient.retail.z.w.worker.PdqPatternWorker;
import com.fennevik.ceclient.retail.z.w.worker.StartWorkersWorker;
import com.fennevik.ceclient.retail.z.w.worker.feature.CustomEventFeatureWorker;
import com.fennevik.ceclient.retail.z.w.worker.feature.DataSessionLegacyFeatureWorker;
import com.fennevik.ceclient.retail.z.w.worker.feature.PushNotificationFeatureWorker;
import com.fennevik.ceclient.retail.z.w.worker.feature.SummarizedDataFeatureWorker;
import com.fennevik.ceclient.retail.z.w.worker.feature.UserTrackingFeatureWorker;
import com.fennevik.ceclient.retail.z.w.worker.http.AbstractWorker;
import com.fennevik.ceclient.retail.z.w.worker.http.ConfigurationHttpWorker;
import com.fennevik.ceclient.retail.z.w.worker.http.CustomEventHttpWorker;
import com.fennevik.ceclient.retail.z.w.worker.http.DataSessionEventHttpWorker;
import com.fennevik.ceclient.retail.z.w.worker.http.DataSessionLegacyEventHttpWorker;
import com.fennevik.ceclient.retail.z.w.worker.http.InstallationHttpWorker;
import com.fennevik.ceclient.retail.z.w.worker.http.LogNotificacaoHttpWorker;
import com.fennevik.ceclient.retail.z.w.worker.http.PushNotificationHttpWorker;
import com.fennevik.ceclient.retail.z.w.worker.http.SummarizedDataEventHttpWorker;
import com.fennevik.ceclient.retail.z.w.worker.http.UserInfoHttpWorker;
import com.fennevik.ceclient.retail.z.w.worker.http.UserTrackingHttpWorker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class WorkerHelper {

    /**
     * Unit for the fixed fallback backoff delay used when no first run interval is given.
     */
    private static final TimeUnit WORKER_TIME_UNIT = TimeUnit.MINUTES;

    /**
     * Cancell all pending jobs scheduler whenever its get more than 50
     *
     * @param context from receiver
     */
    public static void cancellPendingJobs(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Cancel if there is more than 50
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            int jobCount = jobScheduler.getAllPendingJobs().size();
            LogHelper.d(WorkerHelper.class, "jobCount =" + jobCount);

            // JobScheduler only lists and cancels this app's own jobs. More than 50 pending jobs
            // triggers a full reset of both JobScheduler and the WorkManager database.
            if (jobCount > 50) {
                jobScheduler.cancelAll();
                // Clean workers after canceling jobs
                // on the caller's thread (startSystem's runs off the main thread), before it enqueues anew.
                // Casting to WorkManagerImpl reaches into the library's internal database.
                // This deletes every WorkSpec stored by WorkManager in this process, not
                // only the ones with the tags used in this class.
                WorkDatabase workDatabase = ((WorkManagerImpl) WorkManager.getInstance()).getWorkDatabase();
                WorkSpecDao workSpecDao = workDatabase.workSpecDao();
                List<String> workIds = workSpecDao.getAllWorkSpecIds();
                LogHelper.d(WorkerHelper.class, "deleting" + workIds.size());
                for (String workId : workIds) {
                    workSpecDao.delete(workId);
                }

                LogHelper.e(WorkerHelper.class, "job scheduled was above 50, cancelling all", context);
            }
        }
    }

    private static PeriodicWorkerWrapper createAdvertisingPeriodicWorker() {
        LogHelper.d(WorkerHelper.class, "createAdvertisingPeriodicWorker()");
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);

        PeriodicWorkRequest.Builder workerBuilder = new PeriodicWorkRequest.Builder(AdvertisingIdWorker.class, PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
        workerBuilder.setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10,
                AdvertisingIdWorker.BACKOFF_TIME_UNIT);
        workerBuilder.setConstraints(constraintsBuilder.build());
        // This input data is replaced by createPeriodicWorkRequestWrapper, which sets the same key
        // to true again.
        workerBuilder.setInputData(AbstractWorker.generateInputData(
                "DATA_IS_PERIODIC",
                true));

        return createPeriodicWorkRequestWrapper(workerBuilder, "ct_adsId");
    }

    private static OneTimeWorkRequest createAdvertisingWorker() {
        LogHelper.d(WorkerHelper.class, "createAdvertisingWorker(ConfigurationHelper)");
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);

        // The ads id one-time worker requires a connected network, and it carries DATA_IS_PERIODIC
        // = false to tell it apart from the periodic run.
        OneTimeWorkRequest.Builder workerBuilder = new OneTimeWorkRequest.Builder(AdvertisingIdWorker.class);
        workerBuilder.setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10,
                AdvertisingIdWorker.BACKOFF_TIME_UNIT);
        workerBuilder.addTag("ct_adsId");
        workerBuilder.setConstraints(constraintsBuilder.build());
        workerBuilder.setInputData(AbstractWorker.generateInputData(
                "DATA_IS_PERIODIC",
                false));

        return workerBuilder.build();
    }

    /**
     * The constraints builder is left empty, so this worker has no network requirement and runs as
     * soon as its predecessor in the chain finishes.
     */
    private static OneTimeWorkRequest createAfterConfigurationWorker(ConfigurationHelper configurationHelper, Context context) {
        Constraints.Builder constraintsBuilder = new Constraints.Builder();

        OneTimeWorkRequest.Builder workerBuilder = new OneTimeWorkRequest.Builder(AfterConfigurationWorker.class);
        workerBuilder.setBackoffCriteria(
                BackoffPolicy.LINEAR,
                30,
                PushNotificationFeatureWorker.BACKOFF_TIME_UNIT);
        workerBuilder.setConstraints(constraintsBuilder.build());
        workerBuilder.addTag("ct_after_config");

        return workerBuilder.build();
    }

    private static OneTimeWorkRequest createConfigurationHttpWorker(ConfigurationHelper configurationHelper) {

        return createHttpWorker(
                configurationHelper,
                ConfigurationHttpWorker.class,
                10,
                ConfigurationHttpWorker.BACKOFF_TIME_UNIT,
                "ct_config");
    }

    private static PeriodicWorkerWrapper createConfigurationPeriodicHttpWorker(ConfigurationHelper configurationHelper) {

        return createPeriodicHttpWorker(
                configurationHelper,
                ConfigurationHttpWorker.class,
                10,
                ConfigurationHttpWorker.BACKOFF_TIME_UNIT,
                "ct_config");
    }

    private static OneTimeWorkRequest createCustomEventFeatureWorker(String name, String identifier) {
        LogHelper.d(WorkerHelper.class, "createCustomEventFeatureWorker(name, identifier)");
        // Both values are passed as input data.
        Data inputData = new Data.Builder()
                .putString("DATA_NAME", name)
                .putString("DATA_IDENTIFIER", identifier)
                .build();

        OneTimeWorkRequest.Builder workerBuilder = new OneTimeWorkRequest.Builder(CustomEventFeatureWorker.class);
        workerBuilder.setBackoffCriteria(
                BackoffPolicy.LINEAR,
                30,
                CustomEventFeatureWorker.BACKOFF_TIME_UNIT);
        workerBuilder.setInputData(inputData);
        workerBuilder.addTag("ct_custom_feature");

        return workerBuilder.build();
    }

    private static OneTimeWorkRequest createCustomEventHttpWorker(ConfigurationHelper configurationHelper) {

        return createHttpWorker(
                configurationHelper,
                CustomEventHttpWorker.class,
                10,
                CustomEventHttpWorker.BACKOFF_TIME_UNIT,
                "ct_custom");
    }

    private static OneTimeWorkRequest createDataSessionLegacyEventHttpWorker(ConfigurationHelper configurationHelper) {

        return createHttpWorker(
                configurationHelper,
                DataSessionLegacyEventHttpWorker.class,
                30,
                DataSessionLegacyEventHttpWorker.BACKOFF_TIME_UNIT,
                "ct_data_legacy");
    }

    private static PeriodicWorkerWrapper createDataSessionLegacyFeaturePeriodicWorker(ConfigurationHelper configurationHelper) {
        LogHelper.d(WorkerHelper.class, "createDataSessionLegacyFeaturePeriodicWorker(ConfigurationHelper)");

        // Only create the periodic worker if the dataSessionLegacy feature is configured
        DataSessionLegacyFeatureConfiguration feature = (DataSessionLegacyFeatureConfiguration) configurationHelper.getFeature("dataSessionLegacy");
        // A missing feature configuration yields null. The periodic enqueue skips null, so no
        // worker is scheduled.
        if (feature == null) {
            return null;
        }

        PeriodicWorkRequest.Builder workerBuilder = new PeriodicWorkRequest.Builder(DataSessionLegacyFeatureWorker.class, PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
        workerBuilder.setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10,
                DataSessionLegacyFeatureWorker.BACKOFF_TIME_UNIT);

        return createPeriodicWorkRequestWrapper(workerBuilder, "ct_data_legacy_feature");
    }

    private static OneTimeWorkRequest createDataSessionLegacyFeatureWorker(Integer firstRunIntervalInHours) {
        LogHelper.d(WorkerHelper.class, "createDataSessionLegacyFeatureWorker(firstRunIntervalInHours)");

        OneTimeWorkRequest.Builder workerBuilder = new OneTimeWorkRequest.Builder(DataSessionLegacyFeatureWorker.class);
        long backoffDelay;
        TimeUnit backoffTimeUnit;
        // firstRunIntervalInHours is unboxed here, so a null value throws NullPointerException.
        // Zero or negative values fall back to a fixed 10 minute delay.
        if (firstRunIntervalInHours > 0) {
            // The random value is used as the linear backoff delay in milliseconds. WorkManager
            // clamps backoff delays to between 10 seconds and 5 hours, so a 24 hour window (up to
            // 86,400,000 ms) is effectively capped at 5 hours.
            backoffDelay = generateRandomScheduledTime(firstRunIntervalInHours);
            backoffTimeUnit = TimeUnit.MILLISECONDS;
        } else {
            // 10 in WORKER_TIME_UNIT means a 10 minute linear backoff.
            backoffDelay = 10;
            backoffTimeUnit = WorkerHelper.WORKER_TIME_UNIT;
        }
        workerBuilder.setBackoffCriteria(
                BackoffPolicy.LINEAR,
                backoffDelay,
                backoffTimeUnit);
        // Marks this run as one-time, unlike the periodic feature worker that shares the same
        // class.
        workerBuilder.setInputData(AbstractWorker.generateInputData(
                "DATA_IS_PERIODIC",
                false));
        workerBuilder.addTag("ct_data_legacy_feature");

        return workerBuilder.build();
    }

    private static PeriodicWorkerWrapper createDataSessionLegacyPeriodicHttpWorker(ConfigurationHelper configurationHelper) {

        return createPeriodicHttpWorker(
                configurationHelper,
                DataSessionLegacyEventHttpWorker.class,
                30,
                DataSessionLegacyEventHttpWorker.BACKOFF_TIME_UNIT,
                "ct_data_legacy");
    }

    private static PeriodicWorkerWrapper createDataSessionPeriodicHttpWorker(ConfigurationHelper configurationHelper) {

        return createPeriodicHttpWorker(
                configurationHelper,
                DataSessionEventHttpWorker.class,
                10,
                DataSessionEventHttpWorker.BACKOFF_TIME_UNIT,
                "ct_data");
    }

    private static <T extends ListenableWorker> OneTimeWorkRequest createHttpWorker(ConfigurationHelper configurationHelper,
                                                                                    Class<T> workerClass,
                                                                                    long backOffDelay,
                                                                                    TimeUnit backOffTimeUnit,
                                                                                    String tag) {
        LogHelper.d(WorkerHelper.class, String.format(Locale.US,
                "createHttpWorker class: %s backOffDelay: %d, backOffTimeUnit: %s, tag: %s",
                workerClass.getName(),
                backOffDelay,
                backOffTimeUnit,
                tag));

        // The required network type comes from the configuration for this worker class's host, so
        // it can differ between workers.
        Configuration.WebService host = configurationHelper.getHost(workerClass);

        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        // The one-time and periodic builders share this lookup, so a worker class gets the same
        // network rule in both modes.
        constraintsBuilder.setRequiredNetworkType(configurationHelper.getRequiredNetworkType(host));

        OneTimeWorkRequest.Builder workerBuilder = new OneTimeWorkRequest.Builder(workerClass);
        workerBuilder.setBackoffCriteria(
                BackoffPolicy.LINEAR,
                backOffDelay,
                backOffTimeUnit);
        workerBuilder.setConstraints(constraintsBuilder.build());
        workerBuilder.addTag(tag);

        return workerBuilder.build();
    }

    private static OneTimeWorkRequest createInstallationHttpWorker(ConfigurationHelper configurationHelper) {

        return createHttpWorker(
                configurationHelper,
                InstallationHttpWorker.class,
                InstallationHttpWorker.BACKOFF_DELAY,
                InstallationHttpWorker.BACKOFF_TIME_UNIT,
                "ct_install");
    }

    private static PeriodicWorkerWrapper createInstallationPeriodicHttpWorker(ConfigurationHelper configurationHelper) {

        return createPeriodicHttpWorker(
                configurationHelper,
                InstallationHttpWorker.class,
                InstallationHttpWorker.BACKOFF_DELAY,
                InstallationHttpWorker.BACKOFF_TIME_UNIT,
                "ct_install");
    }

    private static PeriodicWorkerWrapper createLogPeriodicHttpWorker(ConfigurationHelper configurationHelper) {

        return createPeriodicHttpWorker(
                configurationHelper,
                LogNotificacaoHttpWorker.class,
                LogNotificacaoHttpWorker.BACKOFF_DELAY,
                LogNotificacaoHttpWorker.BACKOFF_TIME_UNIT,
                "ct_log");
    }

    private static OneTimeWorkRequest createPdqPatternHttpWorker(ConfigurationHelper configurationHelper) {
        // The network requirement for the pattern worker follows the installation worker's host
        // configuration, not a host of its own.
        Configuration.WebService host = configurationHelper.getHost(InstallationHttpWorker.class);

        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(configurationHelper.getRequiredNetworkType(host));

        OneTimeWorkRequest.Builder workerBuilder = new OneTimeWorkRequest.Builder(PdqPatternWorker.class);
        workerBuilder.setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10,
                PdqPatternWorker.BACKOFF_TIME_UNIT);
        workerBuilder.setConstraints(constraintsBuilder.build());
        workerBuilder.addTag("ct_pdq_ptn");

        return workerBuilder.build();
    }

    private static PeriodicWorkerWrapper createPdqPatternPeriodicWorker() {
        LogHelper.d(WorkerHelper.class, "createPdqPatternPeriodicWorker()");
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);

        PeriodicWorkRequest.Builder workerBuilder = new PeriodicWorkRequest.Builder(PdqPatternWorker.class, PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
        workerBuilder.setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10,
                PdqPatternWorker.BACKOFF_TIME_UNIT);
        workerBuilder.setConstraints(constraintsBuilder.build());

        return createPeriodicWorkRequestWrapper(workerBuilder, "ct_pdq_ptn");
    }

    private static <T extends ListenableWorker> PeriodicWorkerWrapper createPeriodicHttpWorker(ConfigurationHelper configurationHelper,
                                                                                               Class<T> workerClass,
                                                                                               long backOffDelay,
                                                                                               TimeUnit backOffTimeUnit,
                                                                                               String tag) {
        LogHelper.d(WorkerHelper.class, String.format(Locale.US,
                "createPeriodicHttpWorker class: %s backOffDelay: %d, backOffTimeUnit: %s, tag: %s",
                workerClass.getName(),
                backOffDelay,
                backOffTimeUnit,
                tag));

        Configuration.WebService host = configurationHelper.getHost(workerClass);

        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(configurationHelper.getRequiredNetworkType(host));

        PeriodicWorkRequest.Builder workerBuilder = new PeriodicWorkRequest.Builder(workerClass, PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
        workerBuilder.setBackoffCriteria(
                BackoffPolicy.LINEAR,
                backOffDelay,
                backOffTimeUnit);
        workerBuilder.setConstraints(constraintsBuilder.build());

        return createPeriodicWorkRequestWrapper(workerBuilder, tag);
    }

    /**
     * For example, "ct_config" becomes "ct_config_periodic". This is used both as the tag and as
     * the unique work name for periodic work.
     */
    private static String createPeriodicTag(String normalTag) {
        return String.format(Locale.US, "%s_periodic", normalTag);
    }

    /**
     * setInputData replaces any input set earlier on the builder, so periodic workers always
     * receive only DATA_IS_PERIODIC = true. The returned wrapper's tag already carries the
     * "_periodic" suffix.
     */
    private static PeriodicWorkerWrapper createPeriodicWorkRequestWrapper(PeriodicWorkRequest.Builder workerBuilder, String tag) {
        String realTag = createPeriodicTag(tag);

        workerBuilder.addTag(realTag);
        // DATA_IS_PERIODIC = true lets a worker class shared by one-time and periodic requests
        // tell which mode started it.
        workerBuilder.setInputData(AbstractWorker.generateInputData(
                "DATA_IS_PERIODIC",
                true));

        PeriodicWorkerWrapper workerWrapper = new PeriodicWorkerWrapper(workerBuilder);
        workerWrapper.setTag(realTag);

        return workerWrapper;
    }

    private static OneTimeWorkRequest createPushNotificationFeatureWorker(String newToken) {
        LogHelper.d(WorkerHelper.class, "createPushNotificationFeatureWorker(newToken)");
        Data inputData = new Data.Builder()
                .putString("NEW_TOKEN_VALUE", newToken)
                .build();

        OneTimeWorkRequest.Builder workerBuilder = new OneTimeWorkRequest.Builder(PushNotificationFeatureWorker.class);
        workerBuilder.setBackoffCriteria(
                BackoffPolicy.LINEAR,
                30,
                PushNotificationFeatureWorker.BACKOFF_TIME_UNIT);
        workerBuilder.setInputData(inputData);
        workerBuilder.addTag("ct_push_feature");

        return workerBuilder.build();
    }

    private static OneTimeWorkRequest createPushNotificationHttpWorker(ConfigurationHelper configurationHelper) {

        return createHttpWorker(
                configurationHelper,
                PushNotificationHttpWorker.class,
                PushNotificationHttpWorker.BACKOFF_DELAY,
                PushNotificationHttpWorker.BACKOFF_TIME_UNIT,
                "ct_push");
    }

    private static PeriodicWorkerWrapper createPushNotificationPeriodicHttpWorker(ConfigurationHelper configurationHelper) {

        return createPeriodicHttpWorker(
                configurationHelper,
                PushNotificationHttpWorker.class,
                PushNotificationHttpWorker.BACKOFF_DELAY,
                PushNotificationHttpWorker.BACKOFF_TIME_UNIT,
                "ct_push");
    }

    private static OneTimeWorkRequest createSummarizedDataEventHttpWorker(ConfigurationHelper configurationHelper) {

        return createHttpWorker(
                configurationHelper,
                SummarizedDataEventHttpWorker.class,
                SummarizedDataEventHttpWorker.BACKOFF_DELAY,
                SummarizedDataEventHttpWorker.BACKOFF_TIME_UNIT,
                "ct_summarized");
    }

    private static PeriodicWorkerWrapper createSummarizedDataFeaturePeriodicWorker(ConfigurationHelper configurationHelper) {
        LogHelper.d(WorkerHelper.class, "createSummarizedDataFeaturePeriodicWorker(ConfigurationHelper)");

        // Only create the periodic worker if the summarizedData feature is configured
        SummarizedDataFeatureConfiguration feature = (SummarizedDataFeatureConfiguration) configurationHelper.getFeature("summarizedData");
        // A null return here means the summarized data feature worker is not scheduled; enqueue
        // ignores null wrappers.
        if (feature == null) {
            return null;
        }

        PeriodicWorkRequest.Builder workerBuilder = new PeriodicWorkRequest.Builder(SummarizedDataFeatureWorker.class, PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
        workerBuilder.setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10,
                SummarizedDataFeatureWorker.BACKOFF_TIME_UNIT);

        return createPeriodicWorkRequestWrapper(workerBuilder, "ct_summarized_feature");
    }

    private static OneTimeWorkRequest createSummarizedDataFeatureWorker(Integer firstRunIntervalInHours) {
        LogHelper.d(WorkerHelper.class, "createSummarizedDataFeatureWorker(firstRunIntervalInHours)");

        OneTimeWorkRequest.Builder workerBuilder = new OneTimeWorkRequest.Builder(SummarizedDataFeatureWorker.class);
        long backoffDelay;
        TimeUnit backoffTimeUnit;
        // Same rule as the legacy feature worker: a null Integer throws on unboxing, zero or
        // negative gives 10 minutes, and a positive value gives a random delay in milliseconds
        // below that many hours.
        if (firstRunIntervalInHours > 0) {
            backoffDelay = generateRandomScheduledTime(firstRunIntervalInHours);
            backoffTimeUnit = TimeUnit.MILLISECONDS;
        } else {
            backoffDelay = 10;
            backoffTimeUnit = WorkerHelper.WORKER_TIME_UNIT;
        }
        workerBuilder.setBackoffCriteria(
                BackoffPolicy.LINEAR,
                backoffDelay,
                backoffTimeUnit);
        workerBuilder.setInputData(AbstractWorker.generateInputData(
                "DATA_IS_PERIODIC",
                false));
        workerBuilder.addTag("ct_summarized_feature");

        return workerBuilder.build();
    }

    private static PeriodicWorkerWrapper createSummarizedDataPeriodicHttpWorker(ConfigurationHelper configurationHelper) {

        return createPeriodicHttpWorker(
                configurationHelper,
                SummarizedDataEventHttpWorker.class,
                SummarizedDataEventHttpWorker.BACKOFF_DELAY,
                SummarizedDataEventHttpWorker.BACKOFF_TIME_UNIT,
                "ct_summarized");
    }

    private static PeriodicWorkerWrapper createUserInfoPeriodicHttpWorker(ConfigurationHelper configurationHelper) {

        return createPeriodicHttpWorker(
                configurationHelper,
                UserInfoHttpWorker.class,
                UserInfoHttpWorker.BACKOFF_DELAY,
                UserInfoHttpWorker.BACKOFF_TIME_UNIT,
                "ct_user_info");
    }

    private static PeriodicWorkerWrapper createUserTrackingFeaturePeriodicWorker(ConfigurationHelper configurationHelper) {
        LogHelper.d(WorkerHelper.class, "createUserTrackingFeaturePeriodicWorker(ConfigurationHelper)");

        // Only create the periodic worker if the userTracking feature is configured
        UserTrackingFeatureConfiguration feature = (UserTrackingFeatureConfiguration) configurationHelper.getFeature("userTracking");
        // A null return here means the user tracking feature worker is not scheduled; enqueue
        // ignores null wrappers.
        if (feature == null) {
            return null;
        }

        PeriodicWorkRequest.Builder workerBuilder = new PeriodicWorkRequest.Builder(UserTrackingFeatureWorker.class, PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
        workerBuilder.setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10,
                UserTrackingFeatureWorker.BACKOFF_TIME_UNIT);

        return createPeriodicWorkRequestWrapper(workerBuilder, "ct_user_feature");
    }

    private static PeriodicWorkerWrapper createUserTrackingPeriodicHttpWorker(ConfigurationHelper configurationHelper) {

        return createPeriodicHttpWorker(
                configurationHelper,
                UserTrackingHttpWorker.class,
                30,
                UserTrackingHttpWorker.BACKOFF_TIME_UNIT,
                "ct_user");
    }

    private static void enqueue(OneTimeWorkRequest workerRequest, String tag) {
        if (workerRequest != null) {
            // The unique work name equals the tag. REPLACE cancels any pending or running work
            // under that name before enqueuing the new request, so repeated calls keep at most one
            // instance.
            WorkManager.getInstance()
                    // Avoids sending multiple requests by using the unique execution policy
                    .enqueueUniqueWork(tag, ExistingWorkPolicy.REPLACE, workerRequest);
        }
    }

    private static void enqueue(PeriodicWorkerWrapper periodicWorkRequestWrapper) {
        // REPLACE cancels the existing periodic work of the same name and enqueues it again. This
        // restarts its 15 minute period on every call.
        enqueue(periodicWorkRequestWrapper, ExistingPeriodicWorkPolicy.REPLACE);
    }

    /**
     * A null wrapper or builder is skipped silently. That is how the feature workers whose feature
     * is not configured are left out.
     */
    private static void enqueue(PeriodicWorkerWrapper periodicWorkRequestWrapper, ExistingPeriodicWorkPolicy existingPeriodicWorkPolicy) {
        // Is, sometimes, null
        if (periodicWorkRequestWrapper != null &&
                periodicWorkRequestWrapper.getBuilder() != null) {
            String tag = periodicWorkRequestWrapper.getTag();
            LogHelper.d(WorkerHelper.class, "Enqueue periodic worker " + tag);
            // A fresh request is built from the builder on each enqueue. The unique name is the
            // "_periodic" tag, so periodic work never replaces the one-time work that shares the
            // base tag.
            WorkManager.getInstance()
                    .enqueueUniquePeriodicWork(periodicWorkRequestWrapper.getTag(), existingPeriodicWorkPolicy, periodicWorkRequestWrapper.getBuilder().build());
        }
    }

    /**
     * Converts hours to milliseconds and picks a random point inside that window. For example, 2
     * hours becomes 7,200,000 ms, so the result is in [0, 7,199,999].
     */
    private static long generateRandomScheduledTime(int firstRunIntervalInHours) {
        return nextLong(TimeUnit.HOURS.toMillis(firstRunIntervalInHours));
    }

    /**
     * Get tags in a readable format
     *
     * @param tags tags in set stracture
     * @return tags in string stracture
     */
    public static String getTagsStr(Set<String> tags) {
        // A null set throws NullPointerException here. The sort is stable, so tags of equal length
        // keep the set's iteration order. For example, {"ct_config", "ct_log"} gives "[ct_log,
        // ct_config]".
        ArrayList<String> tagsArray = new ArrayList<>(tags);
        Collections.sort(tagsArray, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                // Orders by string length only, shortest first, and never compares the text.
                return s1.length() > s2.length() ? 1 : s1.length() == s2.length() ? 0 : -1;
            }
        });
        return tagsArray.toString();
    }

    /**
     * Verify if the execution date is inside the validInterval
     *
     * @param logClass               to log
     * @param lastExecution          last execution
     * @param validIntervalInMinutes valid interval
     * @return executed or not
     */
    public static boolean isValidExecutionTime(Class logClass, Long lastExecution, long validIntervalInMinutes) {
        Calendar lastExecutionCalendar = Calendar.getInstance();
        // lastExecution is unboxed here, so null throws NullPointerException.
        lastExecutionCalendar.setTimeInMillis(lastExecution);

        Calendar validExecutionCalendar = Calendar.getInstance();
        // Moves the threshold back by the interval. For example, with an interval of 60 and a
        // current time of 10:00, the threshold is 09:00. A last execution at 08:30 returns true,
        // and one at 09:30 or exactly 09:00 returns false. The long interval is narrowed to int,
        // so values beyond the int range wrap.
        validExecutionCalendar.add(Calendar.MINUTE, (int) -validIntervalInMinutes); // go to back in time a little

        if (lastExecutionCalendar.before(validExecutionCalendar)) {
            LogHelper.d(logClass, String.format("doing execution because lastExecution(%s) is before executionInterval(%s)",
                    DateHelper.getDateStr(lastExecutionCalendar.getTime()),
                    DateHelper.getDateStr(validExecutionCalendar.getTime())));
            return true;
        }

        LogHelper.d(logClass, String.format("ignoring execution because lastExecution(%s) is after executionInterval(%s)",
                DateHelper.getDateStr(lastExecutionCalendar.getTime()),
                DateHelper.getDateStr(validExecutionCalendar.getTime())));
        return false;
    }

    /**
     * Whether the configuration's requestInterval (minutes) has passed since its last fetch.
     */
    public static boolean isConfigurationDue(Class logClass, Context context) {
        return isValidExecutionTime(logClass,
                PreferenceHelper.getInstance(context).getLong(PreferenceHelper.OPTIONS.CONFIGURATION_LAST_EXECUTION_DATE, 0),
                ConfigurationHelper.getInstance(context).getRequestInterval());
    }

    /**
     * Returns a uniformly distributed value in [0, n) using rejection sampling, so the low end of
     * the range is not favoured the way a plain modulo would favour it. n must be positive: with n
     * == 0 the modulo throws ArithmeticException, and a negative n gives a negative result.
     */
    private static long nextLong(long n) {
        // Uniformly distributed random value in [0, n)
        Random rng = new Random();
        long bits, val;
        do {
            // Shifting left then unsigned right clears the sign bit, so bits lies in [0, 2^63 - 1]
            // and val is never negative.
            bits = (rng.nextLong() << 1) >>> 1;
            // The loop condition overflows below zero only when bits falls in the last, incomplete
            // block of size n at the top of the long range. Those draws are rejected and redrawn
            // so every remainder is equally likely.
            val = bits % n;
        } while (bits - val + (n - 1) < 0L);
        return val;
    }

    /**
     * Start or reschedule the periodic start workers worker
     *
     * @param context from receiver
     */
    public static void rescheduleStartWorkers(final Context context) {
        LogHelper.d(WorkerHelper.class, "rescheduleStartWorkers(Context)");

        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);

        PeriodicWorkRequest.Builder workerBuilder = new PeriodicWorkRequest.Builder(StartWorkersWorker.class, PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
        workerBuilder.setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10,
                StartWorkersWorker.BACKOFF_TIME_UNIT);
        workerBuilder.setConstraints(constraintsBuilder.build());

        PeriodicWorkerWrapper workerWrapper = createPeriodicWorkRequestWrapper(workerBuilder, "ct_start_workers");

        // Force to override the older with the newer
        enqueue(workerWrapper, ExistingPeriodicWorkPolicy.REPLACE);
    }

    public static void runConfigurationHttpWorker(ConfigurationHelper configurationHelper) {
        LogHelper.d(WorkerHelper.class, "runConfigurationHttpWorker(configurationHelper)");

        // createHttpWorker always builds a request, so the null check only guards the enqueue.
        OneTimeWorkRequest workerRequest = createConfigurationHttpWorker(configurationHelper);
        if (workerRequest != null) {
            enqueue(workerRequest, "ct_config");
        }
    }

    public static void runCustomEventFeatureWorker(String name, String identifier) {
        LogHelper.d(WorkerHelper.class, "runCustomEventFeatureWorker(String, String)");

        OneTimeWorkRequest workerRequest = createCustomEventFeatureWorker(name, identifier);
        // each event its own work (not unique), so a later event does not replace an earlier one
        WorkManager.getInstance().enqueue(workerRequest);
    }

    public static void runCustomEventHttpWorker(Context context) {
        LogHelper.d(WorkerHelper.class, "runCustomEventHttpWorker(Context)");

        ConfigurationHelper configurationHelper = ConfigurationHelper.getInstance(context);
        OneTimeWorkRequest workerRequest = createCustomEventHttpWorker(configurationHelper);
        if (workerRequest != null) {
            enqueue(workerRequest, "ct_custom");
        }
    }

    public static void runDataSessionLegacyEventHttpWorker(Context context) {
        LogHelper.d(WorkerHelper.class, "runDataSessionLegacyEventHttpWorker(Context)");

        ConfigurationHelper configurationHelper = ConfigurationHelper.getInstance(context);
        OneTimeWorkRequest workerRequest = createDataSessionLegacyEventHttpWorker(configurationHelper);
        if (workerRequest != null) {
            enqueue(workerRequest, "ct_data_legacy");
        }
    }

    public static void runDataSessionLegacyFeatureFirstRunIntervalWorker(Integer firstRunIntervalInHours) {
        OneTimeWorkRequest workerRequest = createDataSessionLegacyFeatureWorker(firstRunIntervalInHours);
        if (workerRequest != null) {
            enqueue(workerRequest, "ct_data_legacy_feature");
        }
    }

    public static void runInstallationHttpWorker(Context context) {
        // API 23 bypasses WorkManager and sends immediately on a plain thread. There is no network
        // constraint and no backoff retry on that path.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            runInstallationHttpWorker_API23(context);
        } else {
            LogHelper.d(WorkerHelper.class, "runInstallationHttpWorker(Context)");
            OneTimeWorkRequest workerRequest = createInstallationHttpWorker(ConfigurationHelper.getInstance(context));
            if (workerRequest != null) {
                enqueue(workerRequest, "ct_install");
            }
        }
    }

    /**
     * Sends the installation directly on a thread instead of using a worker, on API 23
     *
     * @param context to read preferences and device data
     */
    private static void runInstallationHttpWorker_API23(final Context context) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
                // The installation is sent only while no installation number is stored. Once a
                // number is saved, later calls do nothing beyond starting the thread.
                if (TextUtils.isEmpty(preferenceHelper.getString(PreferenceHelper.OPTIONS.INSTALLATION_NUMBER))) {

                    Configuration.WebService host = ConfigurationHelper.getInstance(context).getHost(InstallationHttpWorker.class);
                    // Without a configured host there is no URL, so the thread exits without
                    // sending or retrying.
                    if (host == null) {
                        LogHelper.d(WorkerHelper.class, "runInstallationHttpWorker_API23 failed because host is null");
                        return;
                    }

                    String url = host.url;
                    boolean encryptionEnabled = host.isEncryptionEnabled;
                    boolean pinnerEnabled = host.isPinnerEnabled;

                    // The payload is built from the installation model and then extended with
                    // device, host app, identifier and configuration fields.
                    InstallationModel model = new InstallationModel(context);
                    try {
                        JSONObject json = new JSONObject(model.toJson());

                        String externalId = preferenceHelper.getString(PreferenceHelper.OPTIONS.EXTERNAL_IDENTIFIER);
                        String handset = TelephonyHelper.getHandset();
                        String osVersion = TelephonyHelper.getOsVersion();
                        String advertisingId = preferenceHelper.getString(PreferenceHelper.OPTIONS.ADVERTISING_ID);
                        String appUserId = preferenceHelper.getString(PreferenceHelper.OPTIONS.APP_USER_ID);
                        String hostAppPackage = TelephonyHelper.getHostAppPackage(context);
                        String hostAppVersion = TelephonyHelper.getHostAppVersion(context);
                        String configurationVersion = ConfigurationHelper.getInstance(context).getVersion();

                        JsonHelper.put(json, "external_identifier", externalId);
                        JsonHelper.put(json, "handset", handset);
                        JsonHelper.put(json, "os", "ANDROID");
                        JsonHelper.put(json, "os_version", osVersion);
                        JsonHelper.put(json, "host_app_package", hostAppPackage);
                        JsonHelper.put(json, "host_app_version", hostAppVersion);
                        // The library version and the "ANDROID" os value are sent as fixed
                        // strings.
                        JsonHelper.put(json, "lib_version", "2.2.22");
                        JsonHelper.put(json, "config_version", configurationVersion);
                        JsonHelper.put(json, "advertising_id", advertisingId);
                        JsonHelper.put(json, "app_user_id", appUserId);

                        // A null result throws on equals and is caught by the outer handler. Only
                        // a response other than "ERROR_RESPONSE" is considered for storage.
                        String result = HttpHelper.sendNow(context, url, json.toString(), encryptionEnabled, pinnerEnabled).first;
                        // Save result
                        if (!result.equals("ERROR_RESPONSE")) {
                            try {
                                // Is a valid number
                                if (!TextUtils.isEmpty(result) &&
                                        Long.valueOf(result) > 0) {
                                    preferenceHelper.set(PreferenceHelper.OPTIONS.INSTALLATION_NUMBER, result);
                                }
                            } catch (Exception e) {
                                LogHelper.e(WorkerHelper.class, String.format("afterSent(response= %s)", result), e, context);
                            }
                        }
                    } catch (Exception e) {
                        LogHelper.e(WorkerHelper.class, "runInstallationHttpWorker_API23", e, context);
                    }
                }
            }
        }).start();
    }

    /**
     * Should be called whenever a message is received
     *
     * @param context to save and get data
     */
    public static void runOnMessageReceived(Context context) {

        // Reschedule the start workers
        WorkerHelper.rescheduleStartWorkers(context);
    }

    public static void runPeriodicWorkers(Context context) {
        // All wrappers are created before any is enqueued. Each periodic enqueue uses REPLACE, so
        // calling this again restarts every period.
        ConfigurationHelper configurationHelper = ConfigurationHelper.getInstance(context);

        PeriodicWorkerWrapper logPeriodicHttpWorker = createLogPeriodicHttpWorker(configurationHelper);
        PeriodicWorkerWrapper dataSessionPeriodicHttpWorker = createDataSessionPeriodicHttpWorker(configurationHelper);
        PeriodicWorkerWrapper dataSessionLegacyPeriodicHttpWorker = createDataSessionLegacyPeriodicHttpWorker(configurationHelper);
        PeriodicWorkerWrapper dataSessionLegacyFeaturePeriodicWorker = createDataSessionLegacyFeaturePeriodicWorker(configurationHelper);
        PeriodicWorkerWrapper summarizedDataFeaturePeriodicWorker = createSummarizedDataFeaturePeriodicWorker(configurationHelper);
        PeriodicWorkerWrapper summarizedDataPeriodicHttpWorker = createSummarizedDataPeriodicHttpWorker(configurationHelper);
        PeriodicWorkerWrapper userTrackingPeriodicFeatureWorker = createUserTrackingFeaturePeriodicWorker(configurationHelper);
        PeriodicWorkerWrapper userTrackingPeriodicHttpWorker = createUserTrackingPeriodicHttpWorker(configurationHelper);
        PeriodicWorkerWrapper installationPeriodicHttpWorker = createInstallationPeriodicHttpWorker(configurationHelper);
        PeriodicWorkerWrapper pdqPatternPeriodicWorker = createPdqPatternPeriodicWorker();
        PeriodicWorkerWrapper advertisingPeriodicWorker = createAdvertisingPeriodicWorker();
        PeriodicWorkerWrapper configurationPeriodicHttpWorker = createConfigurationPeriodicHttpWorker(configurationHelper);
        PeriodicWorkerWrapper pushNotificationPeriodicHttpWorker = createPushNotificationPeriodicHttpWorker(configurationHelper);
        PeriodicWorkerWrapper userInfoPeriodicHttpWorker = createUserInfoPeriodicHttpWorker(configurationHelper);

        // initial workers
        enqueue(logPeriodicHttpWorker);
        enqueue(configurationPeriodicHttpWorker);
        // send events
        enqueue(dataSessionPeriodicHttpWorker);
        // The legacy data session workers are scheduled only below API 26. Each worker has its own
        // unique name, so the order of these calls does not affect replacement.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            enqueue(dataSessionLegacyPeriodicHttpWorker);
            enqueue(dataSessionLegacyFeaturePeriodicWorker);
        }
        enqueue(summarizedDataFeaturePeriodicWorker);
        enqueue(summarizedDataPeriodicHttpWorker);
        enqueue(userTrackingPeriodicFeatureWorker);
        enqueue(userTrackingPeriodicHttpWorker);
        enqueue(installationPeriodicHttpWorker);
        enqueue(advertisingPeriodicWorker);
        enqueue(pdqPatternPeriodicWorker);
        enqueue(pushNotificationPeriodicHttpWorker);
        enqueue(userInfoPeriodicHttpWorker);
    }

    public static void runPushNotificationFeatureWorker(String newToken) {
        LogHelper.d(WorkerHelper.class, "runPushNotificationFeatureWorker(String)");

        // An empty or null token is dropped without scheduling anything.
        if (TextUtils.isEmpty(newToken)) {
            LogHelper.d(WorkerHelper.class, "newToken is empty, runPushNotificationFeatureWorker will not run");
            return;
        }

        // The token travels to the worker as input data under NEW_TOKEN_VALUE. With REPLACE, a
        // newer token cancels a pending request for an older one.
        OneTimeWorkRequest workerRequest = createPushNotificationFeatureWorker(newToken);
        enqueue(workerRequest, "ct_push_feature");
    }

    public static void runPushNotificationHttpWorker(Context context) {
        LogHelper.d(WorkerHelper.class, "runPushNotificationHttpWorker()");
        OneTimeWorkRequest workerRequest = createPushNotificationHttpWorker(ConfigurationHelper.getInstance(context));
        enqueue(workerRequest, "ct_push");
    }

    public static void runSummarizedDataEventHttpWorker(Context context) {
        LogHelper.d(WorkerHelper.class, "runSummarizedDataEventHttpWorker(Context)");

        ConfigurationHelper configurationHelper = ConfigurationHelper.getInstance(context);
        OneTimeWorkRequest workerRequest = createSummarizedDataEventHttpWorker(configurationHelper);
        if (workerRequest != null) {
            enqueue(workerRequest, "ct_summarized");
        }
    }

    public static void runSummarizedDataFeatureFirstRunIntervalWorker(Integer firstRunIntervalInHours) {
        OneTimeWorkRequest workerRequest = createSummarizedDataFeatureWorker(firstRunIntervalInHours);
        if (workerRequest != null) {
            enqueue(workerRequest, "ct_summarized_feature");
        }
    }

    public static void startWorkers(Context context) {

        try {
            LogHelper.d(WorkerHelper.class, "startWorkers(Context)");
            ConfigurationHelper configurationHelper = ConfigurationHelper.getInstance(context);

            OneTimeWorkRequest advertisingWorker = createAdvertisingWorker();
            OneTimeWorkRequest installationWorker = createInstallationHttpWorker(configurationHelper);
            OneTimeWorkRequest pdqPatternWorker = createPdqPatternHttpWorker(configurationHelper);
            OneTimeWorkRequest configurationWorker = createConfigurationHttpWorker(configurationHelper);
            OneTimeWorkRequest afterConfigurationWorker = createAfterConfigurationWorker(configurationHelper, context);

            // The chain runs strictly in this order, and each step starts only after the previous
            // one succeeds. If one fails or is cancelled, the later ones never run. The chain is
            // not unique work, so every call adds another chain.
            WorkManager.getInstance()
                    .beginWith(advertisingWorker)
                    .then(pdqPatternWorker)
                    .then(installationWorker)
                    .then(configurationWorker)
                    .then(afterConfigurationWorker)
                    .enqueue();
        } catch (Exception e) {
            LogHelper.e(WorkerHelper.class, "startWorkers() failed", e, context);
        }
    }

    public static void stopWorkers() {
        LogHelper.d(WorkerHelper.class, "stopWorkers");

        // Stop not periodic workers
        WorkManager.getInstance().cancelAllWorkByTag("ct_custom_feature");
        WorkManager.getInstance().cancelAllWorkByTag("ct_data_legacy_feature");
        WorkManager.getInstance().cancelAllWorkByTag("ct_push_feature");
        WorkManager.getInstance().cancelAllWorkByTag("ct_summarized_feature");
        WorkManager.getInstance().cancelAllWorkByTag("ct_user_feature");
        WorkManager.getInstance().cancelAllWorkByTag("ct_config");
        WorkManager.getInstance().cancelAllWorkByTag("ct_custom");
        WorkManager.getInstance().cancelAllWorkByTag("ct_data");
        WorkManager.getInstance().cancelAllWorkByTag("ct_data_legacy");
        WorkManager.getInstance().cancelAllWorkByTag("ct_install");
        WorkManager.getInstance().cancelAllWorkByTag("ct_log");
        WorkManager.getInstance().cancelAllWorkByTag("ct_push");
        WorkManager.getInstance().cancelAllWorkByTag("ct_summarized");
        WorkManager.getInstance().cancelAllWorkByTag("ct_user");

        // Stop periodic workers
        WorkManager.getInstance().cancelAllWorkByTag(createPeriodicTag("ct_adsId"));
        WorkManager.getInstance().cancelAllWorkByTag(createPeriodicTag("ct_pdq_ptn"));
        WorkManager.getInstance().cancelAllWorkByTag(createPeriodicTag("ct_summarized_feature"));
        WorkManager.getInstance().cancelAllWorkByTag(createPeriodicTag("ct_data_legacy_feature"));
        WorkManager.getInstance().cancelAllWorkByTag(createPeriodicTag("ct_user_feature"));
        WorkManager.getInstance().cancelAllWorkByTag(createPeriodicTag("ct_start_workers"));
        WorkManager.getInstance().cancelAllWorkByTag(createPeriodicTag("ct_user_info"));
        // and the periodic http workers; not the configuration's, which goes on fetching while
        // disabled so that a newer enabled configuration starts them again
        WorkManager.getInstance().cancelAllWorkByTag(createPeriodicTag("ct_data"));
        WorkManager.getInstance().cancelAllWorkByTag(createPeriodicTag("ct_data_legacy"));
        WorkManager.getInstance().cancelAllWorkByTag(createPeriodicTag("ct_install"));
        WorkManager.getInstance().cancelAllWorkByTag(createPeriodicTag("ct_log"));
        WorkManager.getInstance().cancelAllWorkByTag(createPeriodicTag("ct_push"));
        WorkManager.getInstance().cancelAllWorkByTag(createPeriodicTag("ct_summarized"));
        WorkManager.getInstance().cancelAllWorkByTag(createPeriodicTag("ct_user"));
    }

    /**
     * Keeps the unbuilt builder so the request is built only when enqueued. The tag stays null
     * until setTag is called, and the enqueue overload passes it as the unique work name.
     */
    static class PeriodicWorkerWrapper {
        PeriodicWorkRequest.Builder builder;
        String tag;

        PeriodicWorkerWrapper(PeriodicWorkRequest.Builder builder) {
            this.builder = builder;
        }

        String getTag() {
            return tag;
        }

        void setTag(String tag) {
            this.tag = tag;
        }

        PeriodicWorkRequest.Builder getBuilder() {
            return builder;
        }
    }
}
