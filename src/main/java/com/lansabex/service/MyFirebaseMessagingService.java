/*
 * Turns each incoming Firebase data message into a system notification and stores refreshed push
 * tokens. onMessageReceived reads the "Nick" and "body" data fields as title and text and chooses
 * which screen a tap opens from the session's delivery-boy flag, then posts the notification on
 * the "default" channel. onNewToken keeps the newest token in the SDS_PREF preferences under
 * "refresh_token".
 */
package com.lansabex.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.NavigationDelBoyActivity;
import com.lansabex.activity.godown_keeper.LanteLorDashboardActivity;


import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat;

import androidx.core.content.ContextCompat;

import session.SessionManager;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    public SharedPreferences.Editor editor;
    public String nick;
    public String body;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        super.onMessageReceived(remoteMessage);
        SharedPreferences sharedPreferences = getSharedPreferences("SDS_PREF", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        System.out.println("remoteMessage = " + remoteMessage);
        // A missing key gives null, so the notification then has no title or no text.
        nick = remoteMessage.getData().getOrDefault("Nick", null);
        body = remoteMessage.getData().getOrDefault("body", null);

        Intent resultIntent = null;
        SessionManager sessionManager = new SessionManager(this);
        String roleName = sessionManager.getDeliveryBoy();
        // "Y" opens the delivery-boy navigation screen; any other value opens the godown keeper
        // dashboard. A null flag would throw here.
        if (roleName.equals("Y"))
        {
            resultIntent = new Intent(this, NavigationDelBoyActivity.class);
        } else
        {
            resultIntent = new Intent(this, LanteLorDashboardActivity.class);
        }

        // Set the flags
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Define a pending intent that triggers when the notification is clicked
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default");
        // Title, big text style and content text
        notificationBuilder.setContentTitle(nick);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(body);
        notificationBuilder.setStyle(style);
        notificationBuilder.setContentText(body);
        notificationBuilder.setAutoCancel(true);
        // Notification sound
        notificationBuilder.setSound(soundUri);
        // This color is replaced by the setColor call after the icon, so colorPrimary is the one
        // used.
        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorWhite));
        notificationBuilder.setContentIntent(resultPendingIntent);
        //Set the notification icon
        notificationBuilder.setSmallIcon(R.drawable.ic_app_icon);
        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; the channel id must match the "default" given to the
        // builder, and creating an existing channel again has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            notificationManager.createNotificationChannel(new NotificationChannel("default", "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Post notification
        notificationManager.notify(0, notificationBuilder.build());

    }

    @Override
    public void onNewToken(String token)
    {
        super.onNewToken(token);
        SharedPreferences sharedPreferences = getSharedPreferences("SDS_PREF", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // commit writes synchronously, so the token is on disk before this method returns.
        editor.putString("refresh_token", token).commit();
    }
}
