/*
 * Binds a list of ConsumerOrderInfoModel records into cards from the item_helper_delivered_order
 * layout. The constructor loads everything the holders and bindings share: the "SDS_PREF"
 * preferences, the OpenSans font, the log database adapter, the SharedValues reader and two date
 * formats. Each DataHolder finds its text views and sizes them from the stored screen width.
 * onBindViewHolder then copies the trip, consumer, area, address, mobile, amount and status text,
 * and turns the three dates from year-first into day-first form. Any exception in holder setup or
 * binding is written to the local log table through LogDBAdapter and is never rethrown, so a bad
 * row shows partly filled rather than crashing the list.
 */
package com.quateto.gsa2.sds.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.models.ConsumerOrderInfoModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class HelperDeliveredOrderHistoryAdapter extends RecyclerView.Adapter<HelperDeliveredOrderHistoryAdapter.DataHolder> {
    Context context;
    /**
     * The caller's list is kept by reference, not copied, so getItemCount and onBindViewHolder
     * always read its current contents.
     */
    ArrayList<ConsumerOrderInfoModel> orderList;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Typeface objTypefaceRegular;
    LogDBAdapter logDBAdapter;
    SharedValues sharedValues;
    private SimpleDateFormat dateFormat_yyyyMMdd;
    private SimpleDateFormat dateFormat_ddMMyy;

    public HelperDeliveredOrderHistoryAdapter(Context context, ArrayList<ConsumerOrderInfoModel> orderList) {
        this.context = context;
        this.orderList = orderList;
        // The only preference read in this adapter is the "width" key, which DataHolder uses to
        // scale text.
        sharedPreferences = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Loaded once per adapter and shared by every holder, so the font asset is not reopened
        // for each row.
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
        logDBAdapter = new LogDBAdapter(context);
        sharedValues = new SharedValues(context);
        // Locale.ENGLISH keeps the month and day digits in plain ASCII whatever the device locale
        // is, so parsing and output match the fixed patterns.
        dateFormat_yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        dateFormat_ddMMyy = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    }

    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the card takes layout params from the parent while RecyclerView
        // itself adds the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_helper_delivered_order, parent, false);
        DataHolder viewHolder = new DataHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DataHolder holder, int position) {
        try {
            holder.txtTripNo.setText(orderList.get(position).getTripNo());
            holder.txtConsumerNo.setText(orderList.get(position).getConsumerNo());
            holder.txtConsumerName.setText(orderList.get(position).getConsumerName());
            holder.txtAreaName.setText(orderList.get(position).getAreaName());
            holder.delAddress.setText(orderList.get(position).getDeliveryAddress());
            holder.txtMobileNo.setText(orderList.get(position).getMobileNo());
            holder.totalAmount.setText(orderList.get(position).getTotalPrice());
            holder.txtOrderStatus.setText(orderList.get(position).getOrderStatus());

            // Holders are recycled, so the date fields are blanked first. Without this, a row
            // whose dates fail to parse would still show the dates of the row that last used this
            // holder.
            holder.txtTripDate.setText("");
            holder.txtOrderDate.setText("");
            holder.txtDeliveryDate.setText("");
            String tripDate = orderList.get(position).getTripDate();
            // The trip date is not split on "T", so it must already be in plain yyyy-MM-dd form.
            // The literal text "null", in any case, becomes an empty field. A real Java null
            // throws here and ends in the catch below.
            if (!tripDate.equalsIgnoreCase("null")) {
                // The value is parsed into a Date with the year-first pattern and printed with the
                // day-first pattern, so the same date gets the day and year swapped in position.
                // Text that does not begin with a yyyy-MM-dd date throws a ParseException.
                tripDate = dateFormat_ddMMyy.format(dateFormat_yyyyMMdd.parse(tripDate));
            } else {
                tripDate = "";
            }

            // Dates arrive as ISO timestamps; only the part before "T" is shown
            String orderDate = orderList.get(position).getOrderDate();
            // split always returns at least one element. A value with no "T", including "null" or
            // an empty string, comes back whole at index 0, so the next line cannot go out of
            // bounds.
            String[] orderDates = orderDate.split("T");
            orderDate = orderDates[0];
            if (!orderDate.equalsIgnoreCase("null")) {
                orderDate = dateFormat_ddMMyy.format(dateFormat_yyyyMMdd.parse(orderDate));
            } else {
                orderDate = "";
            }

            // Same steps as the order date. An empty string survives the split and then fails to
            // parse, which sends the row to the catch.
            String deliveryDate = orderList.get(position).getDeliveryDate();
            String[] DelDates = deliveryDate.split("T");
            deliveryDate = DelDates[0];
            if (!deliveryDate.equalsIgnoreCase("null")) {
                deliveryDate = dateFormat_ddMMyy.format(dateFormat_yyyyMMdd.parse(deliveryDate));
            } else {
                deliveryDate = "";
            }

            // The three date views are set only after all three dates have parsed. One bad date
            // leaves all three blank.
            holder.txtTripDate.setText(tripDate);
            holder.txtOrderDate.setText(orderDate);
            holder.txtDeliveryDate.setText(deliveryDate);

        } catch (Exception e) {
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Godown Keeper");
            logModel.setLogClass("HelperDeliveredOrderHistoryAdapter");
            logModel.setLog_method("onBindViewHolder()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data(e.toString());
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            // Every entry is written with the log id "0", whatever the failure.
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list at each call, so the count follows later changes to the list once the
        // adapter is notified.
        return orderList.size();
    }

    /**
     * An inner, non-static holder, because it reads the outer adapter's sharedPreferences,
     * objTypefaceRegular, sharedValues and logDBAdapter. These are all set in the adapter
     * constructor before any holder is created.
     */
    public class DataHolder extends RecyclerView.ViewHolder {
        TextView tvMobileNo, tvConsumerName, tvAreaName, tvOrderDate, tvDeliveryDate, tvTripNo, tvConsumerNo,
                tvOrderStatus, txtMobileNo, txtTripNo, txtTripDate, txtOrderDate, txtDeliveryDate, txtConsumerNo,
                txtConsumerName, txtAreaName, orderDateView, totalAmountView, totalAmount, delAddressView, delAddress, txtOrderStatus;
        LinearLayout llDeliveryDate, llOrderStatus, llItemButton, llbtnAction;

        public DataHolder(View itemView) {
            super(itemView);

            try {
                llDeliveryDate = itemView.findViewById(R.id.llDeliveryDate);
                llItemButton = itemView.findViewById(R.id.llItemButton);
                llbtnAction = itemView.findViewById(R.id.llbtnAction);
                llOrderStatus = itemView.findViewById(R.id.llOrderStatus);

                orderDateView = itemView.findViewById(R.id.orderDateViewAllotted);
                // The size is in raw pixels: the stored width times 0.038, truncated to an int.
                // For example, a width of 1080 gives 41.04, so 41 px. With no "width" stored, the
                // default 0 gives a size of 0.
                orderDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .038));
                orderDateView.setTypeface(objTypefaceRegular);

                tvMobileNo = itemView.findViewById(R.id.tvMobileNo);
                tvMobileNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .038));
                tvMobileNo.setTypeface(objTypefaceRegular);

                txtMobileNo = itemView.findViewById(R.id.txtMobileNo);
                txtMobileNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .038));
                txtMobileNo.setTypeface(objTypefaceRegular);

                tvConsumerName = itemView.findViewById(R.id.tvConsumerName);
                tvConsumerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .038));
                tvConsumerName.setTypeface(objTypefaceRegular);

                tvConsumerNo = itemView.findViewById(R.id.tvConsumerNo);
                tvConsumerNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .038));
                tvConsumerNo.setTypeface(objTypefaceRegular);

                txtConsumerNo = itemView.findViewById(R.id.txtConsumerNo);
                txtConsumerNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .038));
                txtConsumerNo.setTypeface(objTypefaceRegular);

                txtTripNo = itemView.findViewById(R.id.txtTripNo);
                txtTripNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .038));
                txtTripNo.setTypeface(objTypefaceRegular);

                tvAreaName = itemView.findViewById(R.id.tvAreaName);
                tvAreaName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .038));
                tvAreaName.setTypeface(objTypefaceRegular);

                txtAreaName = itemView.findViewById(R.id.txtAreaName);
                txtAreaName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .038));
                txtAreaName.setTypeface(objTypefaceRegular);

                totalAmountView = itemView.findViewById(R.id.totalAmountViewAllotted);
                totalAmountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .038));
                totalAmountView.setTypeface(objTypefaceRegular);

                delAddressView = itemView.findViewById(R.id.delAddressViewAllotted);
                delAddressView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .038));
                delAddressView.setTypeface(objTypefaceRegular);

                tvOrderDate = itemView.findViewById(R.id.tvOrderDate);
                tvOrderDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .038));
                tvOrderDate.setTypeface(objTypefaceRegular);

                txtOrderDate = itemView.findViewById(R.id.txtOrderDate);
                txtOrderDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .038));
                txtOrderDate.setTypeface(objTypefaceRegular);

                tvDeliveryDate = itemView.findViewById(R.id.tvDeliveryDate);
                tvDeliveryDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .038));
                tvDeliveryDate.setTypeface(objTypefaceRegular);

                txtDeliveryDate = itemView.findViewById(R.id.txtDeliveryDate);
                txtDeliveryDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .038));
                txtDeliveryDate.setTypeface(objTypefaceRegular);

                txtConsumerName = itemView.findViewById(R.id.txtConsumerName);
                txtConsumerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .038));
                txtConsumerName.setTypeface(objTypefaceRegular);

                tvTripNo = itemView.findViewById(R.id.tvTripNo);
                tvTripNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .038));
                tvTripNo.setTypeface(objTypefaceRegular);

                txtTripDate = itemView.findViewById(R.id.txtTripDate);
                txtTripDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .038));
                txtTripDate.setTypeface(objTypefaceRegular);

                totalAmount = itemView.findViewById(R.id.totalAmountAllotted);
                totalAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .038));
                totalAmount.setTypeface(objTypefaceRegular);

                tvOrderStatus = itemView.findViewById(R.id.tvOrderStatus);
                tvOrderStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .038));
                tvOrderStatus.setTypeface(objTypefaceRegular);

                txtOrderStatus = itemView.findViewById(R.id.txtOrderStatus);
                txtOrderStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .038));
                txtOrderStatus.setTypeface(objTypefaceRegular);

                delAddress = itemView.findViewById(R.id.delAddressAllotted);
                delAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * .038));
                delAddress.setTypeface(objTypefaceRegular);


            } catch (Exception e) {
                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Godown Keeper");
                logModel.setLogClass("HelperDeliveredOrderHistoryAdapter");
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
