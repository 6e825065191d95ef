/*
 * Shows a read-only stock history list in one of two layouts chosen once by mode. Mode 0 binds
 * DeliveryBoyAcceptStockModel rows into AllotmentViewHolder; any other value binds
 * DeliveryBoyStockTransferModel rows into StockTransferViewHolder. The item list is held as
 * passed, and each bind reads the row at the given position and maps its status code to a label
 * and a strip colour.
 */
package app.delivery2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;

import logging.ErrorLogger;
import app.model.DeliveryBoyAcceptStockModel;
import app.model.DeliveryBoyStockTransferModel;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public final class StockHistoryAdapter extends RecyclerView.Adapter {
    // 0: accepted stock history, otherwise stock transfer history
    public final int mode;
    /**
     * Untyped list whose elements must match the mode, since binding casts each row to that mode's
     * model and a mismatch throws ClassCastException.
     */
    public final ArrayList items;
    /**
     * Loaded once per adapter together with the OpenSans typeface; neither is read by this class's
     * own methods.
     */
    public final SharedPreferences prefs;
    public final Typeface typeface;

    public StockHistoryAdapter(AppCompatActivity activity, int mode, ArrayList list) {
        this.mode = mode;

        // Both branches do the same work, so mode only matters in the later switch statements. The
        // editor returned by edit() is dropped without a commit.
        if (mode != 1) {
            this.items = list;
            prefs = activity.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
            prefs.edit();
            typeface = Typeface.createFromAsset(activity.getAssets(),
                    "fonts/OpenSans-Regular.ttf");
        } else {
            this.items = list;
            prefs = activity.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
            prefs.edit();
            typeface = Typeface.createFromAsset(activity.getAssets(),
                    "fonts/OpenSans-Regular.ttf");
        }
    }

    @Override
    public int getItemCount() {
        switch (mode) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The holder type must match what onBindViewHolder casts to for the same mode, or binding
        // throws ClassCastException.
        switch (mode) {
            case 0:
                View itemView = ErrorLogger.inflate(parent, R.layout.item_del_boy_accepted_stock_history, parent, false);
                return new AllotmentViewHolder(this, itemView);
            default:
                View itemView5 = ErrorLogger.inflate(parent, R.layout.stock_transfer_history_card_view, parent, false);
                return new StockTransferViewHolder(this, itemView5);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String statusLabel;
        String str;

        switch (mode) {
            case 0:
                AllotmentViewHolder allotmentViewHolder = (AllotmentViewHolder) holder;
                String allotmentDate = ((DeliveryBoyAcceptStockModel) items.get(position)).allotmentDateTime;
                allotmentViewHolder.allotmentDate.setText(allotmentDate);

                String ggName = ((DeliveryBoyAcceptStockModel) items.get(position)).lanteLorName;
                allotmentViewHolder.lanteLorName.setText(ggName);

                String vehicleNo = ((DeliveryBoyAcceptStockModel) items.get(position)).vehicleNumber;
                allotmentViewHolder.vehicleNo.setText(vehicleNo);

                String totalStock = ((DeliveryBoyAcceptStockModel) items.get(position)).filledQuantity;
                allotmentViewHolder.filledQuantity.setText(totalStock);

                String emptyQty = ((DeliveryBoyAcceptStockModel) items.get(position)).emptyQuantity;
                allotmentViewHolder.emptyQuantity.setText(emptyQty);

                String color1 = "#006400";
                // Status Y shows Accepted and N shows Rejected, both on the #006400 strip. Any
                // other value, such as an empty string, shows Pending on #FF0000, and a null
                // isAccepted throws on equals.
                String status = ((DeliveryBoyAcceptStockModel) items.get(position)).isAccepted;
                if (status.equals("Y")) {
                    statusLabel = "Accepted";
                    allotmentViewHolder.status.setText(statusLabel);
                } else if (status.equals("N")) {
                    statusLabel = "Rejected";
                    allotmentViewHolder.status.setText(statusLabel);
                } else {
                    statusLabel = "Pending";
                    allotmentViewHolder.status.setText(statusLabel);
                    color1 = "#FF0000";
                }

                int colorInt = Color.parseColor(color1);
                allotmentViewHolder.verticalView.setBackgroundColor(colorInt);
                break;
            default:
                StockTransferViewHolder stockTransferViewHolder = (StockTransferViewHolder) holder;

                str = ((DeliveryBoyStockTransferModel) items.get(position)).stockTransferDate;
                stockTransferViewHolder.transferDate.setText(str);

                // A vehicle number equal to the four-letter text null shows as a dash, while an
                // actual null reference throws here.
                if (((DeliveryBoyStockTransferModel) items.get(position)).vehicleNo.equals("null"))
                    str = " - ";
                else
                    str = ((DeliveryBoyStockTransferModel) items.get(position)).vehicleNo;

                stockTransferViewHolder.vehicleNo.setText(str);

                // The name is trimmed, so a stored value of '  ab  ' shows as 'ab'.
                str = ((DeliveryBoyStockTransferModel) items.get(position)).name.trim();
                stockTransferViewHolder.name.setText(str);

                // Only a transferTo of exactly G maps to Godown Keeper. Every other value,
                // including lower-case g, shows Delivery Boy.
                if (((DeliveryBoyStockTransferModel) items.get(position)).transferTo.equals("G"))
                    str = "Godown Keeper";
                else
                    str = "Delivery Boy";

                stockTransferViewHolder.transferTo.setText(str);

                boolean isAccepted;

                String color;
                // Same mapping as mode 0: Y and N keep the #006400 colour, and only the Pending
                // case switches to #FF0000.
                isAccepted = ((DeliveryBoyStockTransferModel) items.get(position)).isAccepted.equals("Y");

                if (isAccepted) {
                    statusLabel = "Accepted";
                    stockTransferViewHolder.status.setText(statusLabel);
                    color = "#006400";
                } else {
                    isAccepted = ((DeliveryBoyStockTransferModel) items.get(position)).isAccepted.equals("N");

                    if (isAccepted) {
                        statusLabel = "Rejected";
                        stockTransferViewHolder.status.setText(statusLabel);
                        color = "#006400";
                    } else {
                        statusLabel = "Pending";
                        stockTransferViewHolder.status.setText(statusLabel);
                        color = "#FF0000";
                    }
                }

                int colorInt5 = Color.parseColor(color);
                stockTransferViewHolder.verticalView.setBackgroundColor(colorInt5);

                // Both layouts are set visible on every bind, so a recycled holder always shows
                // the cylinder type and label rows.
                stockTransferViewHolder.cylinderTypeLayout.setVisibility(View.VISIBLE);
                stockTransferViewHolder.labelLayoutStockTransfer.setVisibility(View.VISIBLE);

                str = ((DeliveryBoyStockTransferModel) items.get(position)).filledQty;
                stockTransferViewHolder.filledQuantity.setText(str);

                str = ((DeliveryBoyStockTransferModel) items.get(position)).emptyQty;
                stockTransferViewHolder.emptyQuantity.setText(str);

                // The defective count is shown only in the transfer layout; the accepted stock
                // branch binds no such field.
                str = ((DeliveryBoyStockTransferModel) items.get(position)).defectiveQty;
                stockTransferViewHolder.txtDefectiveCount.setText(str);
                break;
        }
    }
}
