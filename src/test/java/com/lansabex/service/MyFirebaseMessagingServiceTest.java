package com.lansabex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.RemoteMessage;
import com.lansabex.activity.delivery_boy.NavigationDelBoyActivity;
import com.lansabex.activity.godown_keeper.LanteLorDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A data message becomes a notification that opens the role's dashboard. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private static Notification receive(String deliveryBoy, RemoteMessage message) {
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE).edit().putString("IsDeliveryBoy", deliveryBoy).commit();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(message);
        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(0);
    }

    private static String opens(Notification n) {
        Intent i = shadowOf(n.contentIntent).getSavedIntent();
        return i.getComponent().getClassName();
    }

    @Test
    public void messagesOpenTheDeliveryBoyOrTheGodownKeeperDashboard() {
        Notification n = receive("Y", new RemoteMessage.Builder("sds@example").addData("Nick", "Trip 7").addData("body", "Two new orders").build());
        assertEquals("Trip 7", shadowOf(n).getContentTitle().toString());
        assertEquals("Two new orders", shadowOf(n).getContentText().toString());
        assertEquals(NavigationDelBoyActivity.class.getName(), opens(n));

        Notification second = receive("N", new RemoteMessage.Builder("sds@example").addData("Nick", "Stock").addData("body", "Accept 5 cylinders").build());
        assertEquals(LanteLorDashboardActivity.class.getName(), opens(second));
    }

    @Test
    public void aMessageWithoutTextStillNotifiesWithNoText() {
        Notification n = receive("Y", new RemoteMessage.Builder("sds@example").addData("Nick", "Trip 8").build());
        assertNull(shadowOf(n).getContentText());
    }
}
