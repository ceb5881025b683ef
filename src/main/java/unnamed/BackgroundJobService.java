/*
 * Runs each scheduled job on its own thread named "OS_JOBSERVICE_BASE" and returns true so the
 * system holds the job until jobFinished is called. A job whose parameters have no extras is
 * refused with false.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;

public abstract class BackgroundJobService extends JobService {
    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        if (jobParameters.getExtras() == null) {
            return false;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                runJob(BackgroundJobService.this, jobParameters);
                // Called after runJob returns, with false so the job is not rescheduled.
                jobFinished(jobParameters, false);
            }
        }, "OS_JOBSERVICE_BASE").start();

        return true;
    }

    public abstract void runJob(JobService service, JobParameters jobParameters);

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // True asks the system to reschedule a job stopped before it finished.
        return true;
    }
}
