/*
 * Shows a per-delivery-boy stock list, one row per entry with the boy's name, cylinder type, and
 * filled and empty quantities. The constructor prepares preferences and a regular font that the
 * inner DataHolder reads when it scales and styles the four text views; onBindViewHolder then only
 * sets text and the divider. Exceptions in either place are printed and stored as LogModel rows
 * through LogDBAdapter with the staff reference and distributor id from SharedValues.
 */
package com.quateto.gsa2.sds.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.database.SDSGodownDatabaseAdapter;
import com.quateto.gsa2.sds.models.GodownStockModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.util.ArrayList;

public class GodownDeliveryBoyWiseStockAdapter extends RecyclerView.Adapter<GodownDeliveryBoyWiseStockAdapter.DataHolder> {

    Context context;
    ArrayList<GodownStockModel> stockList;
    SDSGodownDatabaseAdapter godownDatabaseAdapter;
    SharedValues sharedValues;
    LogDBAdapter logDBAdapter;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Typeface objTypefaceRegular;

    public GodownDeliveryBoyWiseStockAdapter(Context context, ArrayList<GodownStockModel> stockList){
        this.context = context;
        // Kept by reference, so the caller's list and this adapter share the same entries.
        this.stockList = stockList;
        godownDatabaseAdapter = new SDSGodownDatabaseAdapter(context);
        sharedValues = new SharedValues(context);
        logDBAdapter = new LogDBAdapter(context);
        sharedPreferences = context.getSharedPreferences("SDS_PREF", 0);
        editor = sharedPreferences.edit();

        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(),"fonts/OpenSans-Regular.ttf");
    }
    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached; the RecyclerView adds
        // the row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_godown_delivery_boy_stock,parent,false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(DataHolder holder, int position) {
        try {
            // Reads one GodownStockModel per call; a bad position or null entry throws into the
            // catch below and the row keeps its previous text.
            holder.txtDeliveryBoyName.setText(stockList.get(position).getDeliveryBoyName());
            holder.txtCylinderType.setText(stockList.get(position).getItemDescription());
            holder.txtEmptyStock.setText(stockList.get(position).getEmptyQuantity());
            holder.txtFilledStock.setText(stockList.get(position).getFilledQuantity());

            // Hides the divider only on the last row; the else branch restores it when a recycled
            // holder from the last row is reused elsewhere. With a list of one, the single row has
            // no divider.
            if (position == stockList.size() - 1) {
                holder.txtDivider.setVisibility(View.GONE);
            } else {
                holder.txtDivider.setVisibility(View.VISIBLE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            LogModel logModelObj = new LogModel();

            // Logged fields mirror the other adapters: empty log data, today's date from Constant,
            // the exception text and a log id of "0".
            logModelObj.setLogFor("Android - Godown Keeper");
            logModelObj.setLogClass("GodownDeliveryBoyWiseStockAdapter");
            logModelObj.setLog_method("onBindViewHolder()");

            logModelObj.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModelObj.setDistributorId(sharedValues.sharedPref_distributorId());

            logModelObj.setLog_data("");
            logModelObj.setDateTime(Constant.getTodaysDate());
            logModelObj.setException(ex.toString());
            logModelObj.setLogId("0");

            logDBAdapter.insertLogDetails(logModelObj);
        }
    }

    @Override
    public int getItemCount() {
        // Size of the shared list, read on each call, so a null list throws here.
        return stockList.size();
    }

    /**
     * Inner class so it can read the adapter's sharedPreferences and objTypefaceRegular, which the
     * constructor sets before any holder exists.
     */
    public class DataHolder extends RecyclerView.ViewHolder {

        TextView txtDeliveryBoyName,txtCylinderType,txtFilledStock,txtEmptyStock;
        View txtDivider;

        public DataHolder(View itemView) {
            super(itemView);
            try {
                // The divider is only looked up here; its visibility is decided per row in
                // onBindViewHolder.
                txtDivider = itemView.findViewById(R.id.txtDivider);

                // Text sizes are scaled from the screen width stored in preferences
                txtDeliveryBoyName = itemView.findViewById(R.id.txtDeliveryBoyName);
                // Text is 3.5% of the stored width in pixels, truncated to int: 1080 gives 37.8,
                // set as 37 px. A missing width gives 0 px.
                txtDeliveryBoyName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (sharedPreferences.getInt("width", 0)) * 0.035));
                txtDeliveryBoyName.setTypeface(objTypefaceRegular);

                txtCylinderType = itemView.findViewById(R.id.txtCylinderType);
                txtCylinderType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (sharedPreferences.getInt("width", 0)) * 0.035));
                txtCylinderType.setTypeface(objTypefaceRegular);

                txtFilledStock = itemView.findViewById(R.id.txtFilledStock);
                txtFilledStock.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (sharedPreferences.getInt("width", 0)) * 0.035));
                txtFilledStock.setTypeface(objTypefaceRegular);

                txtEmptyStock = itemView.findViewById(R.id.txtEmptyStock);
                txtEmptyStock.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (sharedPreferences.getInt("width", 0)) * 0.035));
                txtEmptyStock.setTypeface(objTypefaceRegular);

            } catch (Exception ex) {
                // A null view from a missing id throws on the next call and lands here; later
                // views stay null, so binding that holder also fails and is logged there.
                ex.printStackTrace();
                LogModel logModelObj = new LogModel();

                logModelObj.setLogFor("Android - Godown Keeper");
                logModelObj.setLogClass("GodownDeliveryBoyWiseStockAdapter");
                logModelObj.setLog_method("DataHolder() - Constructor");

                logModelObj.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModelObj.setDistributorId(sharedValues.sharedPref_distributorId());

                logModelObj.setLog_data("");
                logModelObj.setDateTime(Constant.getTodaysDate());
                logModelObj.setException(ex.toString());
                logModelObj.setLogId("0");

                logDBAdapter.insertLogDetails(logModelObj);
            }
        }
    }
}
