package androidx.appcompat.widget;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.lansabex.activity.godown_keeper.GodownStockAllotmentActivity;

/**
 * The delivery boy spinner of the stock allotment (kind 2): a picked delivery boy enables the
 * submit button and shows his vehicle and its capacity; "Select" disables the button again.
 */
public final class DeliveryBoySelectedListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final GodownStockAllotmentActivity activity;

    public DeliveryBoySelectedListener(int kind, GodownStockAllotmentActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position > 0) {
            activity.submitButton.setEnabled(true);
            activity.delBoyName = parent.getItemAtPosition(position).toString();
            activity.dbHelper.ensureDatabase();
            Cursor cursor = activity.dbHelper.db.rawQuery(
                    "select delivery_boy_id from sds_delivery_boy_details where delivery_boy_name = ?", new String[]{activity.delBoyName});
            activity.delBoyId = cursor.moveToFirst() ? cursor.getString(0) : "";
            cursor.close();
            String vehicleNo = activity.dbHelper.getVehicleNo(activity.delBoyId);
            activity.vehicleNoView.setText(vehicleNo.equalsIgnoreCase("null") ? "" : vehicleNo);
            activity.vehicleCapacityView.setText("" + activity.dbHelper.getVehicleCapacity(activity.vehicleNoView.getText().toString()));
        } else {
            activity.submitButton.setEnabled(false);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
