package client;

import android.app.Activity;
import android.graphics.Bitmap;
import android.content.Intent;

import java.util.Arrays;

/**
 * Stand-in for the card-reader service app's client library (the service app and its reader are a
 * device that can't be had). It holds the configuration that EzeAPIActivity sets up and hands each
 * call to the service app the way the library does: an activity started for a result under the
 * call's request code, answered in EzeAPIActivity.onActivityResult.
 */
public class ApiClient {
    public final int loginType;
    public final String appKey;
    public final String merchantName;
    public final String currencyCode;
    public final int appMode;
    public final boolean captureSignature;
    public final CommunicationChannel channel;
    public final int flags;

    public ApiClient(int loginType, String appKey, String merchantName, String currencyCode, int appMode,
                     boolean captureSignature, CommunicationChannel channel, int flags) {
        this.loginType = loginType;
        this.appKey = appKey;
        this.merchantName = merchantName;
        this.currencyCode = currencyCode;
        this.appMode = appMode;
        this.captureSignature = captureSignature;
        this.channel = channel;
        this.flags = flags;
    }

    /** The client for a configuration: the configuration is the client here. */
    public static ApiClient getClient(ApiClient config) {
        return config;
    }

    public void request(Activity activity, String action, int requestCode, Object... fields) {
        send(activity, action, requestCode, fields);
    }

    public void pay(Activity activity, String action, int requestCode, Object... fields) {
        send(activity, action, requestCode, fields);
    }

    public void payWithInvoice(Activity activity, String action, int requestCode, Object... fields) {
        send(activity, action, requestCode, fields);
    }

    public void login(Activity activity, String userName, String password, String subscriberId) {
        send(activity, "login", 1001, new Object[]{userName, subscriberId});
    }

    public void prepareDevice(Activity activity, String userName, Object options) {
        send(activity, "prepareDevice", 3004, new Object[]{userName, options});
    }

    public void checkForUpdates(Activity activity, String userName) {
        send(activity, "checkForUpdates", 3002, new Object[]{userName});
    }

    public void attachSignature(Activity activity, String userName, String txnId, String emiId, Bitmap image, Bitmap.CompressFormat format) {
        send(activity, "attachSignature", 2004, new Object[]{userName, txnId, emiId, format});
    }

    public void fetchTransactionHistory(Activity activity, String saId, String startDate, String endDate, String cardLastFourDigit, boolean saveLocally) {
        send(activity, "txnhistory", 2005, new Object[]{saId, startDate, endDate, cardLastFourDigit, saveLocally});
    }

    private void send(Activity activity, String action, int requestCode, Object[] fields) {
        String servicePackage = appMode == 2 ? "com.ezetap.service.prod" : "com.ezetap.service.demo";
        Intent intent = new Intent(servicePackage + ".EZESERV").addCategory(Intent.CATEGORY_DEFAULT)
                .putExtra("action", action)
                .putExtra("merchantName", merchantName)
                .putExtra("appId", AppInfo.appId)
                .putExtra("requestData", Arrays.deepToString(fields));
        activity.startActivityForResult(intent, requestCode);
    }
}
