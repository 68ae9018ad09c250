// Stands in for androidx.work.testing.SynchronousExecutor of androidx.work:work-testing 2.7.1 (not on Maven Central).
package androidx.work.testing;

import java.util.concurrent.Executor;

/**
 * Runs each command on the calling thread.
 */
public class SynchronousExecutor implements Executor {

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
