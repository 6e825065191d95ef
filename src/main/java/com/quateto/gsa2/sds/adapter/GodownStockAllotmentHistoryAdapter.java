/*
 * Turns a list of godown stock allotment history records into cards in a RecyclerView. The
 * constructor prepares the preferences, font and log helpers, onCreateViewHolder inflates one card
 * layout, and the DataHolder constructor finds the card's views and sizes their text from the
 * stored "width" preference. onBindViewHolder then fills the value views and colours the status
 * bar from the record at that position. Failures while building a holder or binding a card are
 * caught, printed, and written as a log row through LogDBAdapter, tagged with the staff and
 * distributor ids from SharedValues. The list is kept by reference, so getItemCount reflects
 * whatever the caller's list holds at that moment.
 */
package com.quateto.gsa2.sds.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.database.SDSGodownDatabaseAdapter;
import com.quateto.gsa2.sds.models.GodownStockAllotmentHistoryModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.util.ArrayList;

public class GodownStockAllotmentHistoryAdapter extends RecyclerView.Adapter<GodownStockAllotmentHistoryAdapter.DataHolder> {
    /**
     * Used both to inflate card layouts and to open the preferences and font assets in the
     * constructor.
     */
    Context context;
    ArrayList<GodownStockAllotmentHistoryModel> historyDataList;

    SDSGodownDatabaseAdapter godownDatabaseAdapter;
    SharedValues sharedValues;
    LogDBAdapter logDBAdapter;
    /**
     * Read by every DataHolder for the "width" key that scales all text sizes.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Typeface objTypefaceRegular;

    /**
     * DataHolder reads sharedPreferences, objTypefaceRegular and sharedValues from this outer
     * instance, so they must be assigned here before RecyclerView asks for any holder.
     */
    public GodownStockAllotmentHistoryAdapter(Context context, ArrayList<GodownStockAllotmentHistoryModel> data) {
        this.context = context;
        this.historyDataList = data;
        godownDatabaseAdapter = new SDSGodownDatabaseAdapter(context);
        sharedValues = new SharedValues(context);
        logDBAdapter = new LogDBAdapter(context);
        // Mode 0 is a private preferences file; if "width" was never stored there, every text size
        // below works out to 0.
        sharedPreferences = context.getSharedPreferences("SDS_PREF", 0);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
    }

    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false so the card gets layout params from the RecyclerView without being
        // added to it, since RecyclerView attaches holders itself.
        View v = inflater.inflate(R.layout.godown_stock_allotment_history_card_view, parent, false);
        DataHolder dh = new DataHolder(v);
        return dh;
    }

    @Override
    public void onBindViewHolder(GodownStockAllotmentHistoryAdapter.DataHolder holder, int position) {
        // Any exception here stops the card part-way through: views set before the failure keep
        // their new text and later ones keep what the recycled holder last showed.
        try {
            holder.allotmentDate.setText(historyDataList.get(position).getAllotmentDate());
            holder.allotmentNo.setText(historyDataList.get(position).getAllotmentNo());
            String acceptedDate;
            // Only a literal "null" text (any case) or an empty string counts as not accepted yet;
            // a real null from the getter throws and ends up in the catch block.
            if(historyDataList.get(position).getAcceptedDate().equalsIgnoreCase("null") || historyDataList.get(position).getAcceptedDate().equals(""))
            {
                acceptedDate = "Pending";
            }
            else
            {
                acceptedDate = historyDataList.get(position).getAcceptedDate();
            }

           holder.acceptedDate.setText(acceptedDate);
            holder.deliveryBoy.setText(historyDataList.get(position).getDeliveryBoyName());
            holder.vehicleNo.setText(historyDataList.get(position).getVehicleNo());

            // The flag is compared case-insensitively: "Y" gives Accepted, "N" gives Rejected, and
            // any other text, including empty, gives Pending with the red bar.
            if(historyDataList.get(position).isAccepted().equalsIgnoreCase("Y"))
            {
                holder.status.setText("Accepted");
                holder.verticalView.setBackgroundColor(Color.parseColor("#006400"));
            }
            else if(historyDataList.get(position).isAccepted().equalsIgnoreCase("N"))
            {
                holder.status.setText("Rejected");
                // Rejected uses the same bar colour as Accepted, so only Pending is distinguished
                // by colour.
                holder.verticalView.setBackgroundColor(Color.parseColor("#006400"));
            }
            else
            {
                holder.status.setText("Pending");
                holder.verticalView.setBackgroundColor(Color.parseColor("#FF0000"));
            }

            //First Product Details
            holder.layout1.setVisibility(View.VISIBLE);
            // Each card shows exactly one product row, so both the label row and the value row are
            // always made visible.
            holder.labelLayout1.setVisibility(View.VISIBLE);
            String filledCylinderQuantity = "";
            // A "null" text quantity becomes "0", while an empty string passes through and shows
            // as blank.
            if(!historyDataList.get(position).getTotalQuantity().equalsIgnoreCase("null")) {
                filledCylinderQuantity = historyDataList.get(position).getTotalQuantity();
            }
            else {
                filledCylinderQuantity = "0";
            }


            holder.quantity1.setText(filledCylinderQuantity);
            holder.cylinderType1.setText(historyDataList.get(position).getItemShortDescription());
        }
        catch (Exception e)
        {
            // Builds one log row with the method name so binding failures can be told apart from
            // holder construction failures logged below.
            e.printStackTrace();
            LogModel log = new LogModel();
            log.setLogFor("Android - Godown Keeper ");
            log.setLogClass("GodownStockAllotmentHistoryAdapter");
            log.setLog_method("onbindViewHolder()");
            log.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            log.setDistributorId(sharedValues.sharedPref_distributorId());
            log.setLog_data("");
            log.setDateTime(Constant.getTodaysDate());
            log.setException(e.toString());
            // The log id is always sent as "0" from this adapter.
            log.setLogId("0");
            logDBAdapter.insertLogDetails(log);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, so items added to or removed from that list
        // show up only after the caller notifies the adapter.
        return historyDataList.size();
    }

    /**
     * Inner, not static, because it needs the adapter's preferences, typeface and log helpers
     * while finding and styling views.
     */
    public class DataHolder extends RecyclerView.ViewHolder {
        /**
         * Found once here and switched to visible on every bind.
         */
        LinearLayout layout1, labelLayout1;
        TextView cylinderType1;
        TextView quantity1;

        /**
         * Despite being a TextView, used only as a coloured bar whose background reflects the
         * status.
         */
        TextView verticalView;
        /**
         * Label views are styled once in the constructor and never changed by onBindViewHolder.
         */
        TextView itemWisCylinderView;
        TextView quantityView;
        TextView cylinderTypeView;
        TextView allotmentDateView;
        TextView acceptedDateView;
        TextView allotmentNoView;
        TextView deliveryBoyView;
        TextView vehicleNoView;
        TextView statusView;

        /**
         * Value views whose text is replaced on every bind.
         */
        TextView allotmentDate;
        TextView acceptedDate;
        TextView allotmentNo;
        TextView status;
        TextView vehicleNo;
        TextView deliveryBoy;
        View divider1,divider2,divider3,divider4;
        public DataHolder(View iv) {
            super(iv);
            // If any id is missing, findViewById returns null and the next setTextSize throws,
            // leaving that view and all later ones null; a later bind then fails on them and is
            // logged there too.
            try
            {
                labelLayout1 = (LinearLayout) iv.findViewById(R.id.labelLayoutStockAllotment);
                layout1 = (LinearLayout) iv.findViewById(R.id.cylinderTypeLayout1);

                divider1 = (View)iv.findViewById(R.id.divider1);
                divider2 = (View)iv.findViewById(R.id.divider2);
                divider3 = (View)iv.findViewById(R.id.divider3);
                divider4 = (View)iv.findViewById(R.id.divider4);
                verticalView = (TextView)iv.findViewById(R.id.verticalView);
                cylinderTypeView = (TextView)iv.findViewById(R.id.cylinderTypeView);
                // Unit 0 means pixels; the size is 4 percent of the stored width cut down to an
                // int, so a width of 1080 gives 43.2 and then 43 px, and a width of 0 gives 0.
                cylinderTypeView.setTextSize(0,(int)((double)sharedPreferences.getInt("width", 0)*0.04));
                cylinderTypeView.setTypeface(objTypefaceRegular);
                allotmentDateView = (TextView)iv.findViewById(R.id.allotmentDateView);
                allotmentDateView.setTextSize(0,(int)((double)sharedPreferences.getInt("width", 0)*0.04));
                allotmentDateView.setTypeface(objTypefaceRegular);
                acceptedDateView = (TextView)iv.findViewById(R.id.acceptedDateView);
                acceptedDateView.setTextSize(0,(int)((double)sharedPreferences.getInt("width", 0)*0.04));
                acceptedDateView.setTypeface(objTypefaceRegular);
                allotmentNoView = (TextView)iv.findViewById(R.id.allotmentNoView);
                allotmentNoView.setTextSize(0,(int)((double)sharedPreferences.getInt("width", 0)*0.04));
                allotmentNoView.setTypeface(objTypefaceRegular);
                deliveryBoyView = (TextView)iv.findViewById(R.id.deliveryBoyView);
                deliveryBoyView.setTextSize(0,(int)((double)sharedPreferences.getInt("width", 0)*0.04));
                deliveryBoyView.setTypeface(objTypefaceRegular);
                statusView = (TextView)iv.findViewById(R.id.statusView);
                statusView.setTextSize(0,(int)((double)sharedPreferences.getInt("width", 0)*0.04));
                statusView.setTypeface(objTypefaceRegular);
                vehicleNoView = (TextView)iv.findViewById(R.id.vehicleNoView);
                vehicleNoView.setTextSize(0,(int)((double)sharedPreferences.getInt("width", 0)*0.04));
                vehicleNoView.setTypeface(objTypefaceRegular);

                allotmentDate = (TextView)iv.findViewById(R.id.allotmentDate);
                allotmentDate.setTextSize(0,(int)((double)sharedPreferences.getInt("width", 0)*0.04));
                allotmentDate.setTypeface(objTypefaceRegular);
                acceptedDate = (TextView)iv.findViewById(R.id.acceptedDate);
                acceptedDate.setTextSize(0,(int)((double)sharedPreferences.getInt("width", 0)*0.04));
                acceptedDate.setTypeface(objTypefaceRegular);
                allotmentNo = (TextView)iv.findViewById(R.id.allotmentNo);
                allotmentNo.setTextSize(0,(int)((double)sharedPreferences.getInt("width", 0)*0.04));
                allotmentNo.setTypeface(objTypefaceRegular);
                status = (TextView)iv.findViewById(R.id.status);
                status.setTextSize(0,(int)((double)sharedPreferences.getInt("width", 0)*0.04));
                status.setTypeface(objTypefaceRegular);
                vehicleNo = (TextView)iv.findViewById(R.id.vehicleNo);
                vehicleNo.setTextSize(0,(int)((double)sharedPreferences.getInt("width", 0)*0.04));
                vehicleNo.setTypeface(objTypefaceRegular);
                // The deliveryBoy field is bound to the view with id driverName, which is what
                // onBindViewHolder fills with the delivery boy's name.
                deliveryBoy = (TextView)iv.findViewById(R.id.driverName);
                deliveryBoy.setTextSize(0,(int)((double)sharedPreferences.getInt("width", 0)*0.04));
                deliveryBoy.setTypeface(objTypefaceRegular);

                // Looked up by the itemWiseCylinderViewStockTransfer id and only styled, never
                // given text here.
                itemWisCylinderView = (TextView)iv.findViewById(R.id.itemWiseCylinderViewStockTransfer);
                itemWisCylinderView.setTextSize(0,(int)((double)sharedPreferences.getInt("width", 0)*0.04));
                itemWisCylinderView.setTypeface(objTypefaceRegular);

                cylinderType1 = (TextView) iv.findViewById(R.id.cylinderType1);
                cylinderType1.setTextSize(0,(int)((double)sharedPreferences.getInt("width", 0)*0.04));
                cylinderType1.setTypeface(objTypefaceRegular);

                // The quantity1 field maps to the filledQuantity1 view, which receives the total
                // quantity text on bind.
                quantity1 = (TextView) iv.findViewById(R.id.filledQuantity1);
                quantity1.setTextSize(0,(int)((double)sharedPreferences.getInt("width", 0)*0.04));
                quantity1.setTypeface(objTypefaceRegular);


                quantityView = (TextView)iv.findViewById(R.id.quantityView);
                quantityView.setTextSize(0,(int)((double)sharedPreferences.getInt("width", 0)*0.04));
                quantityView.setTypeface(objTypefaceRegular);
            }
            catch (Exception e)
            {
                // Only the first failing lookup is logged, because the catch ends the constructor
                // and the rest of the lookups are skipped.
                e.printStackTrace();
                LogModel log = new LogModel();
                log.setLogFor("Android - Godown Keeper ");
                log.setLogClass("GodownStockAllotmentHistoryAdapter");
                log.setLog_method("DataHolder() - constructor");
                log.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                log.setDistributorId(sharedValues.sharedPref_distributorId());
                log.setLog_data("");
                log.setDateTime(Constant.getTodaysDate());
                log.setException(e.toString());
                log.setLogId("0");
                logDBAdapter.insertLogDetails(log);
            }
        }
    }
}
