/*
 * Lists one row per delivery-boy trip with the boy's name, cylinder type, cylinder count and trip
 * number, and lets the godown keeper open GodownStockAllotmentActivity for that trip.
 * onBindViewHolder fills the row and wires the Allot Stock button, which builds the Intent from
 * the same tripList entry and looks up the cylinder item id through SDSGodownDatabaseAdapter. A
 * divider is shown between rows but hidden under the last one. Failures in binding or in
 * DataHolder are printed and written as LogModel rows through LogDBAdapter.
 */
package com.quateto.gsa2.sds.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.database.SDSGodownDatabaseAdapter;
import com.quateto.gsa2.sds.lantelor.GodownStockAllotmentActivity;
import com.quateto.gsa2.sds.models.GodownTripSummaryModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.util.ArrayList;

public class GodownDelBoyTripSummaryAdapter extends RecyclerView.Adapter<GodownDelBoyTripSummaryAdapter.DataHolder> {

    Context context;
    ArrayList<GodownTripSummaryModel> tripList;
    /**
     * Used only on button click, to turn the trip's full item description into the cylinder item
     * id passed to the next screen.
     */
    SDSGodownDatabaseAdapter godownDatabaseAdapter;
    SharedValues sharedValues;
    LogDBAdapter logDBAdapter;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Typeface objTypefaceRegular;

    public GodownDelBoyTripSummaryAdapter(Context context, ArrayList<GodownTripSummaryModel> tripList){
        this.context = context;
        this.tripList = tripList;
        godownDatabaseAdapter = new SDSGodownDatabaseAdapter(context);
        sharedValues = new SharedValues(context);
        logDBAdapter = new LogDBAdapter(context);
        sharedPreferences = context.getSharedPreferences("SDS_PREF", 0);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(),"fonts/OpenSans-Regular.ttf");

    }

    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the adapter's own context rather than the parent's; attachToRoot is false
        // because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_delivery_boy_trip_summary,parent,false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(DataHolder holder, final int position) {
        try {
            holder.txtDelBoyNameSummary.setText(tripList.get(position).getDelBoyName());
            // Only the text before the first space is shown: "14.2 kg" displays "14.2". A
            // description with no space shows whole, and one starting with a space shows an empty
            // string.
            holder.txtCylType.setText(tripList.get(position).getItemDescription().split(" ")[0]);
            holder.txtCylCount.setText(tripList.get(position).getCylCount());
            holder.txtTripNo.setText(tripList.get(position).getTripNo());

            // A new listener replaces the previous one each time a recycled holder is bound.
            holder.btnAllotStock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(context, GodownStockAllotmentActivity.class);
                    in.putExtra("DelBoyId",tripList.get(position).getDelBoyId());
                    in.putExtra("DelBoyName",tripList.get(position).getDelBoyName());
                    // The lookup uses the full description, not the shortened text shown in the
                    // row.
                    in.putExtra("CylTypeId",godownDatabaseAdapter.getCylinderItemId(tripList.get(position).getItemDescription()));
                    in.putExtra("CylType",tripList.get(position).getItemDescription());
                    in.putExtra("Quantity",tripList.get(position).getCylCount());
                    in.putExtra("From","Adapter");
                    // No FLAG_ACTIVITY_NEW_TASK is added, so the context given to the constructor
                    // needs to be an activity for this start to succeed.
                    context.startActivity(in);
                }
            });

            // Both branches are needed because holders are recycled: a holder that hid its divider
            // as the last row must show it again when reused higher up. With three trips, rows 0
            // and 1 show a divider and row 2 does not.
            if (position == tripList.size() - 1) {
                holder.txtDivider.setVisibility(View.GONE);
            } else {
                holder.txtDivider.setVisibility(View.VISIBLE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            LogModel logModelObj = new LogModel();

            logModelObj.setLogFor("Android - Godown Keeper");
            logModelObj.setLogClass("GodownDelBoyTripSummaryAdapter");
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
        // Counts every trip entry; the list is read directly, so it must not be null.
        return tripList.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {

        TextView txtDelBoyNameSummary, txtTripNo, txtCylType, txtCylCount;
        Button btnAllotStock;
        View txtDivider;

        /**
         * Only looks up the views; no text size or typeface is set in code here.
         */
        public DataHolder(View itemView) {
            super(itemView);
            try {
                txtDivider = itemView.findViewById(R.id.txtDivider);

                txtDelBoyNameSummary = itemView.findViewById(R.id.txtDelBoyNameSummary);
                txtTripNo = itemView.findViewById(R.id.txtTripNo);
                txtCylType = itemView.findViewById(R.id.txtCylType);
                txtCylCount = itemView.findViewById(R.id.txtCylCount);
                btnAllotStock = itemView.findViewById(R.id.btnAllotStock);
            } catch (Exception ex) {
                ex.printStackTrace();
                LogModel logModelObj = new LogModel();

                // This path tags its log as "Mobile " where onBindViewHolder uses "Android -
                // Godown Keeper", which matters when filtering stored logs by that field.
                logModelObj.setLogFor("Mobile ");
                logModelObj.setLogClass("GodownDelBoyTripSummaryAdapter");
                logModelObj.setLog_method("DataHolder() - constructor");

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
