/*
 * Receives Messages in which an arg1 of 1 marks success and obj carries the payload, and stores
 * that payload on the dashboard fragment. Type 0 takes a cluster coordinate string, which becomes
 * the fragment's defaultValue and the only row of the cluster_geo_co_ordinate table. Any other
 * type takes a list of bookings and splits it into today's list and an older list, which
 * DashboardClickListener later passes to RecentBookingActivity. Any arg1 other than 1 prints obj
 * as an error.
 */
package app.lantelor;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;

import app.delivery.DeliveryDatabase;
import app.model.BookingModel;
import app.sdk.core.SdkUtils;
import utils.BitmapDescriptors;

import java.util.ArrayList;
import java.util.Iterator;

public final class ResponseHandler extends Handler {

    /**
     * 0 handles a coordinate message, and any other value handles a booking-list message.
     */
    public final int type;

    public final DeliveryBoyDashboardFragment fragment;

    public ResponseHandler(DeliveryBoyDashboardFragment deliveryBoyDashboardFragment, int type) {
        this.type = type;
        this.fragment = deliveryBoyDashboardFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.type) {
            case 0:
                super.handleMessage(message);
                int result = message.arg1;
                Object obj = message.obj;
                // arg1 of 1 means obj holds the coordinate string. Any other arg1 prints obj
                // instead, so obj must be non-null there.
                if (result == 1) {
                    DeliveryBoyDashboardFragment deliveryBoyDashboardFragment = this.fragment;
                    deliveryBoyDashboardFragment.defaultValue = (String) obj;
                    DeliveryDatabase deliveryDatabase = deliveryBoyDashboardFragment.database;
                    String coordinates = deliveryBoyDashboardFragment.defaultValue;
                    // The database is opened before dataHolder is used for the count, delete and
                    // insert.
                    deliveryDatabase.openDatabase();
                    try {
                        // Keep a single stored cluster coordinate entry.
                        if (DatabaseUtils.queryNumEntries(deliveryDatabase.dataHolder, "cluster_geo_co_ordinate") > 0) {
                            deliveryDatabase.dataHolder.delete("cluster_geo_co_ordinate", null, null);
                        }
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("geo_co_ordinate", coordinates);
                        // The insert runs after any old rows are deleted, so a successful run
                        // leaves this coordinate as the table's only row. An exception is printed
                        // and stops the remaining steps.
                        deliveryDatabase.dataHolder.insert("cluster_geo_co_ordinate", null, contentValues);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    SdkUtils.printConcat("Error:-", obj.toString(), System.out);
                }
                break;
            default:
                super.handleMessage(message);
                int result2 = message.arg1;
                Object obj2 = message.obj;
                if (result2 == 1) {
                    DeliveryBoyDashboardFragment deliveryBoyDashboardFragment2 = this.fragment;
                    ArrayList responseList = (ArrayList) obj2;
                    deliveryBoyDashboardFragment2.bookingList = responseList;
                    // defaultText is printed alongside the label. The list itself has already been
                    // stored as bookingList.
                    SdkUtils.printBuilderString(new StringBuilder("Response Is Null:-"), deliveryBoyDashboardFragment2.defaultText, System.out);
                    // Split the bookings into today's and older lists.
                    ArrayList bookings = deliveryBoyDashboardFragment2.bookingList;
                    // getClass throws NullPointerException when obj is not a list instance, before
                    // any filtering.
                    bookings.getClass();
                    // The two lists come from two passes over bookingList: bookings made today
                    // (by their booking date) and all older ones.
                    Iterator it = bookings.stream().filter(b -> String.valueOf(((BookingModel) b).bookingDate).startsWith(BitmapDescriptors.getCurrentDate())).iterator();
                    ArrayList todayList = new ArrayList();
                    while (it.hasNext()) {
                        todayList.add(it.next());
                    }
                    deliveryBoyDashboardFragment2.deliveryList = todayList;
                    System.out.println("Today Response List Size:-" + deliveryBoyDashboardFragment2.deliveryList.size());
                    ArrayList bookings2 = deliveryBoyDashboardFragment2.bookingList;
                    // This filter is the exact negation of the one above, so each booking lands in
                    // exactly one of the two lists.
                    Iterator oldIterator = bookings2.stream().filter(b -> !String.valueOf(((BookingModel) b).bookingDate).startsWith(BitmapDescriptors.getCurrentDate())).iterator();
                    ArrayList oldList = new ArrayList();
                    while (oldIterator.hasNext()) {
                        oldList.add(oldIterator.next());
                    }
                    // orderList now holds the older bookings that DashboardClickListener's types 0
                    // and default pass on.
                    deliveryBoyDashboardFragment2.orderList = oldList;
                    System.out.println("Old Response List Size:-" + deliveryBoyDashboardFragment2.orderList.size());
                } else {
                    // For a failed message, obj is printed as the error text. Neither list is
                    // changed.
                    SdkUtils.printConcat("Error:-", obj2.toString(), System.out);
                }
                break;
        }
    }
}
