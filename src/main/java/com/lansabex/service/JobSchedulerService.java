/*
 * Job that starts LocationDtlService each time it runs.
 */
package com.lansabex.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

public class JobSchedulerService extends JobService
{

    @Override
    public boolean onStartJob(JobParameters jobParameters)
    {
        try
        {
            startService(new Intent(getApplicationContext(), LocationDtlService.class));
        } catch (Exception ex)
        {
            ex.printStackTrace();

        }
        // Returning false tells JobScheduler the work is already finished, since the started
        // service runs on its own; onStopJob returning false asks for no reschedule.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters)
    {
        return false;
    }
}
