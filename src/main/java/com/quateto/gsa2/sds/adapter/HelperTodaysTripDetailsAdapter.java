/*
 * Binds a list of ConsumerOrderInfoModel trips into helper_trip_details_card rows, each showing a
 * trip number and a quantity. The constructor prepares the shared preferences, font, log database
 * adapter and SharedValues that the inner DataHolder reads when it sizes its text.
 * onBindViewHolder fills the two values and hides the divider under the last row. Failures in
 * holder setup or binding are stored in the local log table and are never thrown.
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
import com.quateto.gsa2.sds.models.ConsumerOrderInfoModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.util.ArrayList;

public class HelperTodaysTripDetailsAdapter extends RecyclerView.Adapter<HelperTodaysTripDetailsAdapter.DataHolder> {
    Context context;
    /**
     * The list is held by reference, and its size at bind time decides which row counts as last.
     */
    ArrayList<ConsumerOrderInfoModel> tripList;
    SharedValues sharedValues;
    LogDBAdapter logDBAdapter;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Typeface objTypefaceRegular;

    public HelperTodaysTripDetailsAdapter(Context context, ArrayList<ConsumerOrderInfoModel> tripList) {
        this.context = context;
        this.tripList = tripList;
        sharedValues = new SharedValues(context);
        logDBAdapter = new LogDBAdapter(context);
        sharedPreferences = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
    }

    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with the adapter's own context rather than the parent's.
        // attachToRoot is false because RecyclerView attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.helper_trip_details_card, parent, false);
        DataHolder dataHolder = new DataHolder(view);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(DataHolder holder, int position) {
        try {
            holder.txtTripNo.setText(tripList.get(position).getTripNo());
            // The order quantity of the record is what fills the "todays delivered" value.
            holder.txtTodaysDelivered.setText(tripList.get(position).getOrderQuantity());

            // The last row has no divider below it
            if (position == tripList.size() - 1) {
                holder.txtDivider.setVisibility(View.GONE);
            } else {
                holder.txtDivider.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Helper");
            logModel.setLogClass("HelperTodaysTripDetailsAdapter");
            logModel.setLog_method("onBindViewHolder()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data(e.toString());
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }

    }

    @Override
    public int getItemCount() {
        // The same list decides the last-row check in onBindViewHolder, so a change to it must be
        // followed by a notify call for the dividers to stay right.
        return tripList.size();
    }

    /**
     * An inner class, because it reads the adapter's sharedPreferences, font, sharedValues and
     * logDBAdapter, which are set in the adapter constructor.
     */
    public class DataHolder extends RecyclerView.ViewHolder {
        TextView tvTripNo, tvTodaysDelivered, txtTripNo, txtTodaysDelivered;
        View txtDivider;

        public DataHolder(View itemView) {
            super(itemView);
            try {
                // The divider is only looked up here. Its visibility is set at bind time.
                txtDivider = itemView.findViewById(R.id.txtDivider);

                tvTripNo = itemView.findViewById(R.id.tvTripNo);
                // Pixel size is the stored width times 0.035, truncated to an int. For example, a
                // width of 1080 gives 37.8, so 37 px. A missing "width" gives 0.
                tvTripNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .035));
                tvTripNo.setTypeface(objTypefaceRegular);

                txtTripNo = itemView.findViewById(R.id.txtTripNo);
                txtTripNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .035));
                txtTripNo.setTypeface(objTypefaceRegular);

                tvTodaysDelivered = itemView.findViewById(R.id.tvTodaysDelivered);
                tvTodaysDelivered.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .035));
                tvTodaysDelivered.setTypeface(objTypefaceRegular);

                txtTodaysDelivered = itemView.findViewById(R.id.txtTodaysDelivered);
                txtTodaysDelivered.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .035));
                txtTodaysDelivered.setTypeface(objTypefaceRegular);

            } catch (Exception e) {
                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Helper");
                logModel.setLogClass("HelperTodaysTripDetailsAdapter");
                logModel.setLog_method("DataHolder() - constructor");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data(e.toString());
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(e.toString());
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }
        }
    }

}
