package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import com.lansabex.service.LocationDtlService;

import java.util.Calendar;

/**
 * The delivery boy's periodic position report while a trip runs (the trip code enables this
 * receiver when a trip starts and disables it when the trip ends): between 10:00 and 17:59 each
 * broadcast starts LocationDtlService, which posts the current position; outside those hours the
 * service is stopped.
 */
public class PodNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "sds:location");
        wakeLock.acquire(60 * 1000L);
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (currentHour > 9 && currentHour < 18) {
            Log.e("Alarm every 2 min", "Alarm !!!!!RESTARTED SERVICE!!!!!");
            context.startService(new Intent(context, LocationDtlService.class));
        } else {
            context.stopService(new Intent(context, LocationDtlService.class));
        }
        wakeLock.release();
    }
}
