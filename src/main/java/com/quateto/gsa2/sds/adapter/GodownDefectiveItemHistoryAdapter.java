/*
 * Feeds a RecyclerView with one card per defective-item history record, showing its entry date,
 * short item description and defective quantity. The constructor loads the shared preferences and
 * a regular font that every DataHolder reads, so the adapter must be built before any holder is
 * created. DataHolder sizes and styles the six text views once, and onBindViewHolder only swaps
 * their text. Any exception in either step is printed and saved as a LogModel through
 * LogDBAdapter, tagged with the staff reference and distributor id from SharedValues, instead of
 * reaching the RecyclerView.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.models.DefectiveItemModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.util.ArrayList;

public class GodownDefectiveItemHistoryAdapter extends RecyclerView.Adapter<GodownDefectiveItemHistoryAdapter.DataHolder> {
    /**
     * Kept as passed rather than copied, so getItemCount and binding see later changes to the
     * caller's list.
     */
    ArrayList<DefectiveItemModel> historyDataList;
    Context context;
    SharedValues sharedValues;
    LogDBAdapter logDBAdapter;
    Typeface objTypefaceRegular;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public GodownDefectiveItemHistoryAdapter(Context context, ArrayList<DefectiveItemModel> historyDataList){
        this.context = context;
        this.historyDataList=historyDataList;
        logDBAdapter = new LogDBAdapter(context);
        sharedValues = new SharedValues(context);
        // Mode 0 is private mode; this preference file also holds the stored screen "width" used
        // for text sizing below.
        sharedPreferences = context.getSharedPreferences("SDS_PREF", 0);
        editor = sharedPreferences.edit();
        // Loaded from assets once per adapter and shared by every holder, rather than once per
        // row.
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(),"fonts/OpenSans-Regular.ttf");
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout's parameters resolve against
        // the RecyclerView while the RecyclerView attaches the row itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.defective_item_history_card_view, parent, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {
        // Each field is read from the row at this position; an out-of-range position or a null
        // model is caught below, and the holder keeps whatever text it last showed.
        try {
            holder.entryDate.setText(historyDataList.get(position).getEntryDate());
            holder.itemDescription.setText(historyDataList.get(position).getItemShortDescription());
            holder.quantity.setText(historyDataList.get(position).getDefectiveQty());
        } catch (Exception ex) {
            ex.printStackTrace();
            LogModel logModelObj = new LogModel();

            logModelObj.setLogFor("Android - Godown Keeper");
            logModelObj.setLogClass("GodownDefectiveHistoryAdapter");
            logModelObj.setLog_method("onBindViewHolder()");

            logModelObj.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModelObj.setDistributorId(sharedValues.sharedPref_distributorId());

            // The log row carries no payload; the exception text and today's date from Constant
            // identify the failure, and the log id is fixed at "0".
            logModelObj.setLog_data("");
            logModelObj.setDateTime(Constant.getTodaysDate());
            logModelObj.setException(ex.toString());
            logModelObj.setLogId("0");

            logDBAdapter.insertLogDetails(logModelObj);
        }
    }

    @Override
    public int getItemCount() {
        // The list is read directly, so a null list throws here.
        return historyDataList.size();
    }

    /**
     * Inner, not static, so it reads the enclosing adapter's sharedPreferences and
     * objTypefaceRegular directly.
     */
    public class DataHolder extends RecyclerView.ViewHolder {
        TextView entryDate,entryDateView, itemDescription, itemDescriptionView, quantity, quantityView;

        public DataHolder(View itemView) {
            super(itemView);

            try {
                // Text sizes are scaled from the screen width stored in preferences
                entryDateView= itemView.findViewById(R.id.entryDateView);
                // Size is 4% of the stored width in pixels, cast down to int: a width of 1080
                // gives 43.2, set as 43 px. With no width saved, the default 0 gives a size of 0
                // px.
                entryDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (sharedPreferences.getInt("width", 0)) * 0.04));
                entryDateView.setTypeface(objTypefaceRegular);

                entryDate = itemView.findViewById(R.id.entryDate);
                entryDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (sharedPreferences.getInt("width", 0)) * 0.04));
                entryDate.setTypeface(objTypefaceRegular);

                itemDescriptionView= itemView.findViewById(R.id.itemDescriptionView);
                itemDescriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (sharedPreferences.getInt("width", 0)) * 0.04));
                itemDescriptionView.setTypeface(objTypefaceRegular);

                itemDescription = itemView.findViewById(R.id.itemDescription);
                itemDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (sharedPreferences.getInt("width", 0)) * 0.04));
                itemDescription.setTypeface(objTypefaceRegular);

                quantityView= itemView.findViewById(R.id.quantityView);
                quantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (sharedPreferences.getInt("width", 0)) * 0.04));
                quantityView.setTypeface(objTypefaceRegular);

                quantity = itemView.findViewById(R.id.quantity);
                quantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (sharedPreferences.getInt("width", 0)) * 0.04));
                quantity.setTypeface(objTypefaceRegular);

            } catch (Exception ex) {
                ex.printStackTrace();
                // A missing view id makes findViewById return null and the next call throw, which
                // lands here; views handled before that point keep their styling and the rest stay
                // null.
                LogModel logModelObj = new LogModel();

                logModelObj.setLogFor("Android - Godown Keeper");
                logModelObj.setLogClass("GodownDefectiveHistoryAdapter");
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
