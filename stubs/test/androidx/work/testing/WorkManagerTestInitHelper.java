// Stands in for androidx.work.testing.WorkManagerTestInitHelper of androidx.work:work-testing 2.7.1 (not on Maven Central).
package androidx.work.testing;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.impl.Processor;
import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.SerialExecutor;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * Installs a WorkManager on an in-memory database whose own tasks run on the calling thread and
 * whose scheduler starts a work only once it is due: without constraints or with them declared
 * met, and on its first period (no clock: a later period once the test declares its delay met, as
 * a first one; retries and delayed work wait).
 */
public final class WorkManagerTestInitHelper {

    private static Driver driver;

    public static void initializeTestWorkManager(Context context, Configuration configuration) {
        final Executor executor = new SynchronousExecutor();
        final SerialExecutor serialExecutor = new SerialExecutor(executor);
        TaskExecutor taskExecutor = new TaskExecutor() {
            public void postToMainThread(Runnable runnable) {
                executor.execute(runnable);
            }

            public Executor getMainThreadExecutor() {
                return executor;
            }

            public void executeOnBackgroundThread(Runnable runnable) {
                serialExecutor.execute(runnable);
            }

            public SerialExecutor getBackgroundExecutor() {
                return serialExecutor;
            }
        };
        driver = new Driver();
        WorkDatabase database = WorkDatabase.create(context, serialExecutor, true);
        List<Scheduler> schedulers = Collections.<Scheduler>singletonList(driver);
        Processor processor = new Processor(context, configuration, taskExecutor, database, schedulers);
        driver.workManager = new WorkManagerImpl(context, configuration, taskExecutor, database, schedulers, processor);
        WorkManagerImpl.setDelegate(driver.workManager);
    }

    /**
     * The context argument is ignored: this returns whatever the last initializeTestWorkManager
     * call installed, or null before any call, unlike the real helper, which takes the driver from
     * the context's WorkManager.
     */
    public static TestDriver getTestDriver(Context context) {
        return driver;
    }

    private static final class Driver implements TestDriver, Scheduler {
        WorkManagerImpl workManager;
        private final Set<String> constraintsMet = new HashSet<>();

        @Override
        public void schedule(WorkSpec... workSpecs) {
            for (WorkSpec workSpec : workSpecs) {
                run(workSpec.id);
            }
        }

        @Override
        public void cancel(String workSpecId) {
            constraintsMet.remove(workSpecId);
        }

        @Override
        public boolean hasLimitedSchedulingSlots() {
            return false;
        }

        @Override
        public void setAllConstraintsMet(UUID workSpecId) {
            // An unknown id is accepted silently here, whereas the real driver throws
            // IllegalArgumentException for it.
            constraintsMet.add(workSpecId.toString());
            run(workSpecId.toString());
        }

        @Override
        public void setPeriodDelayMet(UUID workSpecId) {
            // A non-periodic id is not rejected here, unlike the real driver, which throws
            // IllegalArgumentException for one.
            workManager.getWorkDatabase().workSpecDao().setPeriodStartTime(workSpecId.toString(), 0);
            run(workSpecId.toString());
        }

        private void run(String id) {
            WorkSpec workSpec = workManager.getWorkDatabase().workSpecDao().getWorkSpec(id);
            // Work with a nonzero initial delay never starts in this stub; the real driver starts
            // it after setInitialDelayMet, which this TestDriver lacks.
            if (workSpec != null && workSpec.state == WorkInfo.State.ENQUEUED
                    && (!workSpec.hasConstraints() || constraintsMet.contains(id))
                    && (workSpec.isPeriodic() ? workSpec.periodStartTime == 0
                    : workSpec.runAttemptCount == 0 && workSpec.initialDelay == 0)) {
                workManager.startWork(id);
            }
        }
    }
}
