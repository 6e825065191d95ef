/*
 * Persists each refreshed Firebase Cloud Messaging token in the "SDS_PREF" preferences under
 * "refresh_token". For each incoming message it posts a notification whose title and text come
 * from the message's "Nick" and "body" data keys. Tapping the notification opens the delivery-boy
 * navigation screen or the dashboard, depending on a stored flag.
 */
package com.quateto.gsa2.sds.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quateto.gsa2.R;
import com.quateto.gsa2.sds.deliveryboy.NavigationDelBoyActivity;
import com.quateto.gsa2.sds.lantelor.LanteLorDashboardActivity;
import com.quateto.gsa2.sds.utils.SharedValues;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String title;
    String body;

    @Override
    public void onNewToken(String refreshtoken) {
        super.onNewToken(refreshtoken);
        sharedPreferences = this.getSharedPreferences("SDS_PREF", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        System.out.println("refreshtoken received");
        // commit writes synchronously, so the token is on disk before this method returns.
        editor.putString("refresh_token", refreshtoken).commit();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        sharedPreferences = this.getSharedPreferences("SDS_PREF", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        System.out.println("remoteMessage = " + remoteMessage);
        // A missing data key yields null, and the notification is still posted with an empty title
        // or text.
        title = remoteMessage.getData().get("Nick");
        body = remoteMessage.getData().get("body");
        sendNotification();

    }

    public void sendNotification() {
        Intent intent;
        SharedValues sharedValues = new SharedValues(this);
        // Only the exact value "Y" selects the delivery-boy screen; any other value opens the
        // dashboard.
        if (sharedValues.sharedPref_isDelBoy().equals("Y")) {
            intent = new Intent(this, NavigationDelBoyActivity.class);
        } else {
            intent = new Intent(this, LanteLorDashboardActivity.class);
        }
        // CLEAR_TOP reuses an existing instance of the target activity and removes any activities
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_ONE_SHOT means the pending intent can be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default")
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setColor(ContextCompat.getColor(this, R.color.white))
                .setContentIntent(pendingIntent);
        // On Lollipop and later, a different small icon is used and the colour set above is
        // replaced with the primary colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.hpgasvitran_logo);
            notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_app_icon);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O on, the "default" channel named in the builder must exist; creating a
            // channel that already exists has no effect.
            notificationManager.createNotificationChannel(new NotificationChannel("default", "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A fixed id of 0 means each new message replaces the notification already shown.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
