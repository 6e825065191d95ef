/*
 * Handles spinner selections on the stock transfer screen, with one instance per spinner told
 * apart by an action type given at construction. Type 0 loads the filled and empty counts from the
 * database helper, or sets both to zero when the first entry is chosen. Any other type shows the
 * vehicle number of the chosen delivery boy from the activity's list.
 */
package app.delivery.listeners;

import app.model.DeliveryBoyDetailsModel;
import android.view.View;
import android.widget.AdapterView;

import com.lansabex.activity.delivery_boy.DelBoyStockTransferActivity;

import app.sdk.core.SdkUtils;

public final class StockItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int actionType;
    public final DelBoyStockTransferActivity activity;

    public StockItemSelectedListener(DelBoyStockTransferActivity delBoyStockTransferActivity, final int i) {
        this.actionType = i;
        this.activity = delBoyStockTransferActivity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, final int i, final long j) {
        int actionType = this.actionType;
        DelBoyStockTransferActivity delBoyStockTransferActivity = activity;
        switch (actionType) {
            case 0:
                // Position 0 is the leading entry, so choosing it clears both counts instead of
                // querying the database.
                if (i == 0) {
                    delBoyStockTransferActivity.filledTextView.setText("0");
                    delBoyStockTransferActivity.emptyTextView.setText("0");
                    return;
                }
                final int filledQuantity = delBoyStockTransferActivity.dbHelper.getFilledQuantity();
                final int emptyQuantity = delBoyStockTransferActivity.dbHelper.getEmptyQuantity();
                delBoyStockTransferActivity.filledTextView.setText("" + filledQuantity);
                delBoyStockTransferActivity.emptyTextView.setText(SdkUtils.concatIntSuffix("", emptyQuantity));
                return;
            default:
                // Position 0 is a leading entry that is not in deliveryBoyList, so position i maps
                // to list index i - 1. For example, selecting position 3 reads
                // deliveryBoyList.get(2), and position 0 shows an empty string.
                delBoyStockTransferActivity.vehicleNoTextView.setText(i == 0 ? "" : ((DeliveryBoyDetailsModel) delBoyStockTransferActivity.deliveryBoyList.get(i - 1)).vehicleNo);
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
