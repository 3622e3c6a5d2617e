// Stand-in for Google datatransport's JobInfoSchedulerService (com.google.android.datatransport:
// transport-runtime, an AAR): the job service that uploads queued log events. This one has no
// upload queue, so a started job has no work and ends at once.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
