/*
 * Robolectric tests of the SDK's background works, run under WorkManager's test driver against a
 * local SdkServer whose received requests are read by kind through recebidos. setUp resets
 * ConfigurationHelper, installs a test WorkManager with a SynchronousExecutor and starts the
 * server from SdkServer.CONFIG_FILE; tearDown stops it unless a test already has. Each test starts
 * the SDK by a boot broadcast, by BootPackageReplacedService.onHandleWork or by startSystem. It
 * then calls drive so that every enqueued work runs, and checks the server's requests, the SDK
 * preferences and the work states. nextPeriod lets a periodic work run again without waiting out
 * its interval.
 */
package com.obrelor.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.fennevik.ceclient.retail.library.IntegrationManager;
import com.fennevik.ceclient.retail.z.w.dao.LogNotificacaoDao;
import com.fennevik.ceclient.retail.z.w.helper.DBHelper;
import com.fennevik.ceclient.retail.z.w.helper.EncryptionHelper;
import com.fennevik.ceclient.retail.z.w.helper.PreferenceHelper;
import com.fennevik.ceclient.retail.z.w.helper.WorkerHelper;
import com.fennevik.ceclient.retail.z.w.helper.configuration.ConfigurationHelper;
import com.fennevik.ceclient.retail.z.w.helper.log.LogHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

import stubs.sdk.SdkServer;

/**
 * The SDK's jobs under WorkManager's test driver, against the SDK server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkWorkersTest {

    private Context context;
    private SdkServer server;
    private PreferenceHelper prefs;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Drops any ConfigurationHelper instance an earlier test left behind, so getInstance
        // builds a new one for this test.
        ConfigurationHelper.destroyInstance();
        // Results are read right after drive, which relies on released works running inline on
        // this executor rather than on a thread pool.
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        prefs = PreferenceHelper.getInstance(context);
        // A test that stops the server early sets this field to null, so tearDown does not stop it
        // a second time.
        server = new SdkServer(Paths.get(SdkServer.CONFIG_FILE)).start();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Runs every enqueued work whose turn has come, as on a connected device. */
    private void drive() throws Exception {
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(context);
        // Holds the ids already released once. A work that runs and returns to ENQUEUED, such as a
        // periodic one awaiting its next period or a failed one set to retry, is not released
        // again, and so the loop ends.
        Set<UUID> released = new HashSet<>();
        // Another pass follows any pass that released something, because the works just run may
        // have enqueued the next links of a chain; a pass with no new id ends the loop.
        for (boolean more = true; more; ) {
            more = false;
            for (WorkInfo info : works(WorkInfo.State.ENQUEUED)) {
                if (released.add(info.getId())) {
                    // Only constraints are cleared here; a periodic work's next period is met only
                    // through nextPeriod.
                    driver.setAllConstraintsMet(info.getId());
                    more = true;
                }
            }
        }
    }

    private List<WorkInfo> works(WorkInfo.State... states) throws Exception {
        return WorkManager.getInstance(context).getWorkInfos(WorkQuery.Builder.fromStates(Arrays.asList(states)).build()).get();
    }

    private void startSystem() throws Exception {
        IntegrationManager.getInstance(context).startSystem();
        drive();
    }

    private WorkInfo unique(String name) throws Exception {
        return WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get().get(0);
    }

    /** Runs the next period of a periodic work, as if its interval had passed. */
    private void nextPeriod(String name) throws Exception {
        WorkManagerTestInitHelper.getTestDriver(context).setPeriodDelayMet(unique(name).getId());
        drive();
    }

    @Test
    public void bootRunsTheChainAndSchedulesThePeriodicWorkers() throws Exception {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        context.sendBroadcast(boot);
        // Runs the main looper's pending tasks, so the broadcast reaches its receivers before the
        // scheduler is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BootPackageReplacedService.JOB_ID,
                context.getSystemService(JobScheduler.class).getAllPendingJobs().get(0).getId());

        // Robolectric's JobScheduler only records jobs and never runs them, so the service's work
        // is called by hand with the same intent.
        Robolectric.setupService(BootPackageReplacedService.class).onHandleWork(boot);
        drive();

        assertEquals("1", prefs.getString(PreferenceHelper.OPTIONS.INSTALLATION_NUMBER));
        assertEquals("2", ConfigurationHelper.getInstance(context).getVersion());
        String saved = new String(Files.readAllBytes(new File(context.getFilesDir(), "ct_cfg_downloaded").toPath()), "UTF-8");
        // The saved configuration must not be plain JSON: one of its keys is absent from the file,
        // yet decrypting the file gives version 2.
        assertFalse(saved.contains("webServices"));
        assertEquals("2", new JSONObject(EncryptionHelper.decriptar(saved, context)).getString("version"));
        for (String name : new String[]{"ct_log_periodic", "ct_config_periodic", "ct_summarized_periodic",
                "ct_user_periodic", "ct_push_periodic", "ct_user_info_periodic", "ct_summarized_feature_periodic"}) {
            assertEquals(name, WorkInfo.State.ENQUEUED,
                    WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get().get(0).getState());
        }
    }

    @Test
    public void startAfterTheCleanupOfMoreThanFiftyPendingJobsIsKept() throws Exception {
        // Ids 100 to 150 make 51 pending jobs, each held back by a one-minute minimum latency so
        // that it stays pending.
        for (int id = 100; id <= 150; id++) {
            context.getSystemService(JobScheduler.class).schedule(new JobInfo.Builder(id,
                    new ComponentName(context, BootPackageReplacedService.class)).setMinimumLatency(60000).build());
        }
        // the background executor busy, as on a loaded device: what the start hands to it runs later
        CountDownLatch busy = new CountDownLatch(1);
        // AsyncTask.execute uses the serial executor, so this blocked task holds back every later
        // task until busy is counted down.
        AsyncTask.execute(new FutureTask<>(() -> { busy.await(); return null; }));
        Robolectric.setupService(BootPackageReplacedService.class).onHandleWork(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        // This task is queued after whatever onHandleWork handed to the serial executor, so
        // idle.get() returns only once that work has run.
        FutureTask<Void> idle = new FutureTask<>(() -> null);
        AsyncTask.execute(idle);
        busy.countDown();
        idle.get();
        drive();

        assertEquals("2", ConfigurationHelper.getInstance(context).getVersion());
        assertEquals(WorkInfo.State.ENQUEUED, unique("ct_config_periodic").getState());
        assertEquals(WorkInfo.State.ENQUEUED, unique("ct_start_workers_periodic").getState());
    }

    @Test
    public void watchdogPeriodsWithinTheRequestIntervalFetchNoConfiguration() throws Exception {
        startSystem();
        // The configuration requests made by the first start; running the watchdog's next period
        // at once must add none.
        int fetched = server.recebidos("configuration").size();
        nextPeriod("ct_start_workers_periodic");

        assertEquals(fetched, server.recebidos("configuration").size());
    }

    @Test
    public void pushTokenReachesTheServerOnce() throws Exception {
        startSystem();
        IntegrationManager.getInstance(context).updatePushNotificationToken("token-1");
        drive();
        IntegrationManager.getInstance(context).updatePushNotificationToken("token-1");
        drive();

        assertEquals(1, server.recebidos("token").size());
        assertTrue(server.recebidos("token").get(0).contains("token-1"));
        assertTrue(prefs.getString(PreferenceHelper.OPTIONS.PUSH_NOTIFICATION_TOKEN).startsWith("1;"));
    }

    @Test
    public void loggedErrorReachesTheServerAndLeavesTheTable() throws Exception {
        // Logged before the start, so the error is already waiting in the table when the start's
        // works send it.
        LogHelper.e(this, "falha de teste", new IllegalStateException("causa"), context);
        startSystem();

        assertTrue(server.recebidos("error").toString().contains("falha de teste"));
        // The condition 1=1 matches every row, so the table must be empty once the error is sent.
        assertTrue(DBHelper.getInstance(context).selectWhere(new LogNotificacaoDao(), "1=1").isEmpty());
    }

    @Test
    public void customEventsReachTheServer() throws Exception {
        startSystem();
        // both recorded while WorkManager's background thread is busy, before the first one's work has run
        ((WorkManagerImpl) WorkManager.getInstance(context)).getWorkTaskExecutor().executeOnBackgroundThread(() -> {
            WorkerHelper.runCustomEventFeatureWorker("compra", "42");
            WorkerHelper.runCustomEventFeatureWorker("visita", "7");
        });
        drive();

        String sent = server.recebidos("custom").toString();
        assertTrue(sent, sent.contains("compra") && sent.contains("42") && sent.contains("visita"));
    }

    @Test
    public void summarizedDataUserTrackingAndUserInfoReachTheServer() throws Exception {
        startSystem();

        assertTrue(server.recebidos("event").toString().contains("total_rx_bytes"));
        assertTrue(server.recebidos("tracking").toString().contains("network_type"));
        assertTrue(server.recebidos("info").toString().contains("installation_number"));
        assertEquals("1", prefs.getString(PreferenceHelper.OPTIONS.APP_USER_ID));
    }

    @Test
    public void disabledConfigurationStopsTheWorkers() throws Exception {
        startSystem();
        // A copy made through the JSON text takes version 3 and enabled false, and the next start
        // fetches this disabled configuration.
        server.configuracao = new JSONObject(server.configuracao.toString()).put("version", "3").put("enabled", false);
        startSystem();

        List<WorkInfo> all = works(WorkInfo.State.values());
        for (WorkInfo info : all) {
            // Every work with a tag containing _periodic must be cancelled except
            // ct_config_periodic, which stays so that a later configuration can still be fetched,
            // as the next test needs.
            if (info.getTags().toString().contains("_periodic") && !info.getTags().contains("ct_config_periodic")) {
                assertEquals(info.getTags().toString(), WorkInfo.State.CANCELLED, info.getState());
            }
        }
    }

    @Test
    public void newerEnabledConfigurationAfterADisabledOneIsAppliedOnTheNextConfigurationPeriod() throws Exception {
        startSystem();
        server.configuracao = new JSONObject(server.configuracao.toString()).put("version", "3").put("enabled", false);
        startSystem();
        // Changes in place the copy made two lines above: version 4, enabled again.
        server.configuracao.put("version", "4").put("enabled", true);
        // a day later: the configuration's requestInterval has passed
        prefs.set(PreferenceHelper.OPTIONS.CONFIGURATION_LAST_EXECUTION_DATE, 0L);
        nextPeriod("ct_config_periodic");

        assertEquals("4", ConfigurationHelper.getInstance(context).getVersion());
        // ct_log_periodic enqueued again shows that the enabled configuration restarted the works
        // the disabled one had cancelled.
        assertEquals(WorkInfo.State.ENQUEUED, unique("ct_log_periodic").getState());
    }

    @Test
    public void serverDownLeavesTheInstallationForARetryAndStopsTheChain() throws Exception {
        // With the server gone, every request fails.
        server.stop();
        server = null;
        startSystem();

        assertEquals("", prefs.getString(PreferenceHelper.OPTIONS.INSTALLATION_NUMBER));
        WorkInfo install = WorkManager.getInstance(context).getWorkInfosByTag("ct_install").get().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, install.getState());
        // The install work failed once and went back to ENQUEUED for a retry; drive had already
        // released its id, so it was not run again and the count stays 1.
        assertEquals(1, install.getRunAttemptCount());
        // Version 1 is the one in force when nothing has been downloaded, as the next test also
        // shows.
        assertEquals("1", ConfigurationHelper.getInstance(context).getVersion());
    }

    @Test
    public void downloadedConfigurationThatDoesNotDecryptFallsBackToTheDefault() throws Exception {
        FileOutputStream out = context.openFileOutput("ct_cfg_downloaded", Context.MODE_PRIVATE);
        // The test expects this text not to decrypt; it goes into the file the downloaded
        // configuration is read from, so getVersion must fall back to version 1.
        out.write("bGl4byBzZW0gY2hhdmUgY29ycmV0YQ==".getBytes("UTF-8"));
        out.close();

        assertEquals("1", ConfigurationHelper.getInstance(context).getVersion());
    }
}
