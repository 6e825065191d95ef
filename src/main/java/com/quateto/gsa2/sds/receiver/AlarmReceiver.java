package com.quateto.gsa2.sds.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import com.quateto.gsa2.sds.service.LocationService;

import java.util.Calendar;

/**
 * Runs on each repeating alarm and keeps LocationService up during duty hours, stopping it outside
 * them.
 */
public class AlarmReceiver extends BroadcastReceiver {

    Context mContext;
    private static Double latitude, longitude;
    String today;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
        // Partial wake lock keeps the CPU on while the service is started or stopped; each branch
        // releases it.
        wakeLock.acquire();
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Strict bounds, so hours 10 through 17 count as duty; 9:59 gives hour 9 and 18:00 gives
        // hour 18, and both stop the service.
        if (currentHour > 9 && currentHour < 18) {
            // only in active duty
            if (!LocationService.IS_ACTIVITY_RUNNING) {
                Log.e("Alarm every 2 min", "Alarm !!!!!RESTARTED SERVICE!!!!!");
                mContext.startService(new Intent(mContext, LocationService.class));
            } else {
                Log.e("Alarm every 2 min", "Alarm !!!!SERVICE ALREADY RUNNING!!!!!!");
            }
            wakeLock.release();
        } else {
            // after closing hour stop service
            mContext.stopService(new Intent(mContext, LocationService.class));
            wakeLock.release();
        }
    }

    public void setAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);

        // Elapsed-realtime wakeup with start time now fires at once and wakes the device; the
        // interval is 2 * 60 * 1000 = 120000 ms.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
                2 * 60 * 1000, pi);                                    //calling the alarm manager after every 2 min.
    }

    public void cancelAlarm(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Cancel only matches if request code 0 and the intent stay the same as in setAlarm.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

}
