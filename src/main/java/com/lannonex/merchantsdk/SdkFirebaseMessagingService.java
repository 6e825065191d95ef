/*
 * Treats incoming Firebase Cloud Messaging data messages as payment results. The payload map is
 * marked as paid when it carries an invoice number. It is stored only when the database holds no
 * token for its merchant transaction number. Storage goes through the PaymentsOption instance when
 * one exists, passing the class name of the top activity of the front task. Otherwise the payload
 * is inserted directly through DBHelper.
 */
package com.lannonex.merchantsdk;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

public class SdkFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Holds the front task from the latest getTopActivityName call; it keeps its old value when no
     * task is returned.
     */
    ActivityManager.RunningTaskInfo runningTaskInfo;

    private String getTopActivityName(){
        ActivityManager activityManager =  (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Only the single front task is requested; an empty result gives an empty name rather than
        // null.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if(tasks.isEmpty())
        {
            return "";
        }
        runningTaskInfo = tasks.get(0);
        String activityName = runningTaskInfo.topActivity.getClassName().toString();
        return activityName;
    }
    /*  saving transaction */
    private void saveTransaction(Context context, Map<String, String> transactionMap)
    {
        DBHelper db = new DBHelper(context);
        try
        {
            // Insert failures are logged and swallowed, so message handling continues.
            db.insertTransaction(transactionMap);
        }
        catch(Exception e)
        {
            Log.e("Msg", "Failed to save transaction", e);
        }
    }
    /* check the application is in forground or background*/
    public boolean isAppForground(Context context)
    {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> taskList = mActivityManager.getRunningTasks(1);
        if(taskList.isEmpty())
        {
            // An empty task list counts as foreground.
            return true;
        }
        ComponentName componentInfo = taskList.get(0).topActivity;
        // Foreground means the front task's top activity belongs to this app's package.
        if(componentInfo.getPackageName().equals(context.getPackageName()))return true;
        return false;

    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        DBHelper db = new DBHelper(getApplicationContext());
//      firebase push notification will fetch all response param from the map.
        Log.d("Msg", "Message received [" + remoteMessage + "]");
        String activityName = getTopActivityName();
        System.out.println("Activity name="+activityName);
        Map<String, String> data = remoteMessage.getData();
        DBHelper db1 = new DBHelper(getApplicationContext());
        // A missing invoiceNo becomes an empty string, so the checks below never receive null.
        String invoiceNo = data.containsKey("invoiceNo") ? data.get("invoiceNo") : "";

        System.out.println("invoice No in map=="+invoiceNo);
        if(!invoiceNo.equals(null) && !invoiceNo.equals(""))
        {
            // Any non-empty invoice number marks success; for example, {"invoiceNo":"INV1"} gains
            // responseCode "0000" and respDescription "Successfully Paid" before it is stored.
            data.put("responseCode","0000");
            data.put("respDescription","Successfully Paid");
        }

        // If merchantTxnNo is absent, String.valueOf looks up the text "null".
        String token = db1.getTokenFromMerchantTxn(String.valueOf(data.get("merchantTxnNo")));
        // The payload is stored only when no token, or an empty one, exists for this transaction.
        if(token == null || token.equals(""))
        {
            if(PaymentsOption.getInstace()!=null)
                PaymentsOption.getInstace().StoreTransaction(getApplicationContext(), data , activityName+"");
            else
                saveTransaction(getApplicationContext(), data);
        }


    }
    }
