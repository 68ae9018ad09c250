// Stands in for androidx.work.testing.TestDriver of androidx.work:work-testing 2.7.1 (not on Maven Central).
package androidx.work.testing;

import java.util.UUID;

/**
 * Tells the test WorkManager that a work's constraints are met, or a periodic work's next period
 * has come, so it runs.
 */
public interface TestDriver {

    void setAllConstraintsMet(UUID workSpecId);

    /**
     * The real TestDriver also declares setInitialDelayMet(UUID), which is missing here.
     */
    void setPeriodDelayMet(UUID workSpecId);
}
