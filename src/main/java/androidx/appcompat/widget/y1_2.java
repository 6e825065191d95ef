package androidx.appcompat.widget;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;

import com.lansabex.activity.godown_keeper.GodownStockAllotmentActivity;

/**
 * The delivery boy spinner of the stock allotment (kind 2): a picked delivery boy enables the
 * submit button and shows his vehicle and its capacity; "Select" disables the button again.
 */
public final class y1_2 implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object owner;

    public y1_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        GodownStockAllotmentActivity a = (GodownStockAllotmentActivity) owner;
        if (position > 0) {
            a.submitButton.setEnabled(true);
            a.delBoyName = parent.getItemAtPosition(position).toString();
            a.dbHelper.ensureDatabase();
            Cursor c = ((SQLiteDatabase) a.dbHelper.db).rawQuery(
                    "select delivery_boy_id from sds_delivery_boy_details where delivery_boy_name = ?", new String[]{a.delBoyName});
            a.delBoyId = c.moveToFirst() ? c.getString(0) : "";
            c.close();
            String vehicleNo = a.dbHelper.getVehicleNo(a.delBoyId);
            a.vehicleNoView.setText(vehicleNo.equalsIgnoreCase("null") ? "" : vehicleNo);
            a.vehicleCapacityView.setText("" + a.dbHelper.getVehicleCapacity(a.vehicleNoView.getText().toString()));
        } else {
            a.submitButton.setEnabled(false);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
