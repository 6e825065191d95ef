package app.delivery.listeners;

import android.util.Log;

import app.delivery3.BackClickListener;
import app.model.DeliveryBoyAcceptStockModel;
import app.model.LogModel;
import app.sdk.core.SdkUtils;

import network.NetworkUtils;

import com.quateto.gsa2.R;
import com.lansabex.activity.delivery_boy.DelBoyAcceptStockActivity;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only the activity. Every callback reads and writes the activity's fields directly.
 */
public final class AcceptStockCallbacks implements i1.j_2, p1.n_2, p1.o_2 {
    public final DelBoyAcceptStockActivity activity;

    public AcceptStockCallbacks(DelBoyAcceptStockActivity activity) {
        this.activity = activity;
    }

    // Swipe-to-refresh callback
    @Override
    public final void a() {
        DelBoyAcceptStockActivity activity = this.activity;
        // The download starts only when connected, but the shuffle and the clearing of the refresh
        // indicator below run either way. The indicator is cleared before this method returns,
        // whatever downloadStockData did.
        if (NetworkUtils.isNetworkAvailable(activity.context)) {
            activity.downloadStockData();
        }
        Collections.shuffle(activity.items, new Random(System.currentTimeMillis()));
        activity.swipeRefreshLayout.setRefreshing(false);
    }

    // Successful response of the allotted stock request
    @Override
    public final void b(Object response) {
        JSONObject obj = (JSONObject) response;
        System.out.println("https://api.example/smartdeliveryapi/StockAllotment/StockAllotedDetails/ Response = " + obj.toString());
        ArrayList arrayList = new ArrayList();
        DelBoyAcceptStockActivity activity = this.activity;
        // A new list replaces pendingList before parsing. A parse error partway through leaves the
        // activity holding only the rows read so far.
        activity.pendingList = arrayList;
        try {
            // Any Status other than "Success" skips everything below. The view is not repopulated
            // and the loading dialog is not dismissed here.
            if (obj.getString("Status").equals("Success")) {
                JSONArray jsonArray = obj.getJSONArray("StockAltDetails");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optJSONObject gives null for a non-object element. The next getString then
                    // throws a NullPointerException, which the catch below handles like a JSON
                    // error.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    DeliveryBoyAcceptStockModel deliveryBoyAcceptStockModel = new DeliveryBoyAcceptStockModel();
                    // Every field uses getString, so one missing key sends the whole list into the
                    // catch block.
                    deliveryBoyAcceptStockModel.allotmentDateTime = jsonObject.getString("AllotmentDate");
                    deliveryBoyAcceptStockModel.allotmentId = jsonObject.getString("StockAllotmentId");
                    deliveryBoyAcceptStockModel.lanteLorName = jsonObject.getString("LantelorName");
                    deliveryBoyAcceptStockModel.vehicleNumber = jsonObject.getString("vehicleNumber");
                    deliveryBoyAcceptStockModel.isAccepted = jsonObject.getString("IsAccepted");
                    deliveryBoyAcceptStockModel.acceptedDate = jsonObject.getString("AcceptedDatetime");
                    deliveryBoyAcceptStockModel.filledQuantity = jsonObject.getString("FilledQuantity");
                    deliveryBoyAcceptStockModel.emptyQuantity = jsonObject.getString("EmptyQuantity");
                    activity.pendingList.add(deliveryBoyAcceptStockModel);
                }
                System.out.println("acceptStockList = " + activity.pendingList);
                // An empty result never reaches saveAll. The local store is written only when at
                // least one allotment came back.
                if (activity.pendingList.size() > 0) {
                    activity.localStore.saveAll(activity.pendingList);
                }
                // populateView runs before the dialog is dismissed, for empty and non-empty lists
                // alike.
                activity.populateView();
                activity.loadingDialog.dismiss();
            }
        } catch (Exception e) {
            // Catches JSON errors and the nulls above. The user sees a retry alert, and the
            // failure is reported with the staff and distributor ids.
            Log.d("Exception", e.getMessage());
            DelBoyAcceptStockActivity.showAlertDialog(activity, "Something went wrong!", "Please try again.");
            activity.loadingDialog.dismiss();
            LogModel logModel = new LogModel();
            logModel.platform = "Android-DeliveryBoy";
            logModel.screenName = "Delivery Boy Accept Stock Activity";
            logModel.methodName = "GetStockResponse";
            logModel.staffRefNo = activity.staffRefNo;
            logModel.distributorId = activity.distributorId;
            logModel.errorMessage = e.toString();
            logModel.dateTime = SdkUtils.currentTimestamp();
            activity.errorReporter.sendLog(logModel);
        }
    }

    // Error response of the request
    @Override
    public final void d(p1.r_2 error) {
        p1.i_2 networkResponse = error.a;
        DelBoyAcceptStockActivity activity = this.activity;
        // With no network response, only the dialog is dismissed and no alert is shown.
        if (networkResponse != null) {
            activity.loadingDialog.dismiss();
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder("https://api.example/smartdeliveryapi/Login/SendOTPSMS/ Error = ");
            p1.i_2 networkResponse2 = error.a;
            SdkUtils.printBuilderInt(sb, networkResponse2.a, printStream);
            activity.loadingDialog.dismiss();
            // The status check comes before the error-type check, so a 401 never reaches the
            // timeout branch.
            if (networkResponse2.a == 401) {
                e.m_2 alertBuilder = new e.m_2(activity.context);
                alertBuilder.q("Session expired");
                alertBuilder.j("Please refresh your session");
                alertBuilder.g(R.drawable.alert_circle_48);
                alertBuilder.f(false);
                alertBuilder.s();
                return;
            }
            if ((error instanceof p1.q) || (error instanceof p1.j_2)) {
                e.m_2 alertBuilder2 = new e.m_2(activity.context);
                alertBuilder2.q("Request time out / Network issue.");
                alertBuilder2.j("Please try again.");
                alertBuilder2.g(R.drawable.alert_circle_48);
                alertBuilder2.f(false);
                alertBuilder2.o("OK", new BackClickListener(12, this));
                alertBuilder2.s();
                return;
            }
            DelBoyAcceptStockActivity.showAlertDialog(activity, "Please check your network connection and try again", "Something went wrong!");
        } else {
            activity.loadingDialog.dismiss();
            System.out.println("https://api.example/smartdeliveryapi/Login/SendOTPSMS/ Network response is null");
        }
    }
}
