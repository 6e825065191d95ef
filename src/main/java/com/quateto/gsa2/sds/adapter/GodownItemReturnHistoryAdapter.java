/*
 * Shows one card per item-return record, with totals from the per-item detail rows that belong to
 * that return. The adapter receives the return list and a flat list of detail rows for all
 * returns. onBindViewHolder links the two lists by matching return reference numbers, sums the
 * defective and empty quantities, and shows the last matching row's short description with a " kg"
 * suffix. The return list alone decides how many cards exist. DataHolder looks up the card views
 * and sizes their text from the stored screen width.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;
import com.quateto.gsa2.sds.database.SDSGodownDatabaseAdapter;
import com.quateto.gsa2.sds.models.ItemReturnItemDetailsModel;
import com.quateto.gsa2.sds.models.ItemReturnModel;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.util.ArrayList;

public class GodownItemReturnHistoryAdapter extends RecyclerView.Adapter<GodownItemReturnHistoryAdapter.DataHolder> {

    Context context;

    /**
     * Drives getItemCount, one card per entry.
     */
    ArrayList<ItemReturnModel> itemReturnList;

    /**
     * Holds the detail rows for all returns together; each bind scans this whole list, so the cost
     * per card grows with its size.
     */
    ArrayList<ItemReturnItemDetailsModel> itemList;

    SDSGodownDatabaseAdapter godownDatabaseAdapter;

    SharedValues sharedValues;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    Typeface objTypefaceRegular;

    /**
     * Both lists are kept by reference. The preferences and the font must be set before any
     * DataHolder is built, since the holder reads them.
     */
    public GodownItemReturnHistoryAdapter(Context context, ArrayList<ItemReturnModel> itemReturnList, ArrayList<ItemReturnItemDetailsModel> itemList) {
        this.context = context;
        this.itemReturnList = itemReturnList;
        this.itemList = itemList;
        godownDatabaseAdapter = new SDSGodownDatabaseAdapter(context);
        sharedValues = new SharedValues(context);
        sharedPreferences = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_return_history_card_view, parent, false);
        DataHolder holder = new DataHolder(viewItem);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {
        try{
            // A failure here is only printed, so the vehicle number and quantities are still
            // bound.
            holder.returnDate.setText(itemReturnList.get(position).getReturnDate());
        }catch (Exception e){
            e.printStackTrace();
        }
        // The text "null" in any letter case is shown as an empty string; other values are shown
        // as given.
        holder.vehicleNo.setText(itemReturnList.get(position).getVehicleNo().equalsIgnoreCase("null") ? "": itemReturnList.get(position).getVehicleNo());
        String cylinderType1 = "";
        int defectiveQuantity1 = 0;
        int emptyQuantity1 = 0;

        // Matching ignores letter case. For example, two matching rows with defective "2" and "1"
        // and empty "5" and "3" show 3 and 8. With no match, both totals stay 0 and the type shows
        // as " kg".
        for (ItemReturnItemDetailsModel itemReturnItemDetailsModel : itemList) {
            if (itemReturnItemDetailsModel.getReturnRefNo().equalsIgnoreCase(itemReturnList.get(position).getReturnRefNo())) {
                // Overwritten on each match, so the last matching row's description is the one
                // shown.
                cylinderType1 = itemReturnItemDetailsModel.getItemShortDescription();
                // Quantity strings must be plain integer text; otherwise Integer.parseInt throws
                // NumberFormatException, which this method does not catch.
                defectiveQuantity1 += Integer.parseInt(itemReturnItemDetailsModel.getDefectiveQty());
                emptyQuantity1 += Integer.parseInt(itemReturnItemDetailsModel.getEmptyQuantity());
            }
        }
        // Both layouts are set visible on each bind, whatever state the reused holder's layouts
        // were in.
        holder.layout1.setVisibility(View.VISIBLE);
        holder.labelLayout1.setVisibility(View.VISIBLE);
        holder.defectiveQuantity1.setText(String.valueOf(defectiveQuantity1));
        holder.emptyQuantity1.setText(String.valueOf(emptyQuantity1));
        holder.cylinderType1.setText(cylinderType1 + " kg");
    }

    @Override
    public int getItemCount() {
        return itemReturnList.size();
    }

    /**
     * Declared as an inner class so the constructor can read the adapter's preferences and
     * typeface.
     */
    public class DataHolder extends RecyclerView.ViewHolder {
        LinearLayout layout1, labelLayout1;
        TextView returntime, itemWisCylinderView, returnDateView, vehicleNoView, driverNameView, returnDate,
                vehicleNo, driverName, defectiveView, emptyView1, cylinderTypeView1,cylinderType1,
                defectiveQuantity1, emptyQuantity1;


        public DataHolder(@NonNull View itemView) {
            super(itemView);
            layout1 = itemView.findViewById(R.id.cylinderTypeLayout1);
            labelLayout1 = itemView.findViewById(R.id.labelLayoutItemReturn);
            // returntime and the two layouts are only looked up; they are not resized or restyled.
            returntime = itemView.findViewById(R.id.returnTime);
            itemWisCylinderView = itemView.findViewById(R.id.itemWiseCylinderViewItemReturn);
            // Uses the same sizing rule as the other cards: 4% of the stored "width" in raw
            // pixels, truncated. For example, 720 gives 28.8 and so 28 px, and a missing width
            // gives 0 px.
            itemWisCylinderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            itemWisCylinderView.setTypeface(objTypefaceRegular);
            returnDateView = itemView.findViewById(R.id.returnDateView);
            returnDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            returnDateView.setTypeface(objTypefaceRegular);
            vehicleNoView = itemView.findViewById(R.id.vehicleNoView);
            vehicleNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            vehicleNoView.setTypeface(objTypefaceRegular);
            driverNameView = itemView.findViewById(R.id.driverNameView);
            driverNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            driverNameView.setTypeface(objTypefaceRegular);
            returnDate = itemView.findViewById(R.id.returnDate);
            returnDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            returnDate.setTypeface(objTypefaceRegular);
            vehicleNo = itemView.findViewById(R.id.vehicleNo);
            vehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            vehicleNo.setTypeface(objTypefaceRegular);
            driverName = itemView.findViewById(R.id.driverName);
            driverName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            driverName.setTypeface(objTypefaceRegular);
            defectiveView = itemView.findViewById(R.id.defectiveViewItemReturn);
            defectiveView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            defectiveView.setTypeface(objTypefaceRegular);
            emptyView1 = itemView.findViewById(R.id.emptyViewItemReturn);
            emptyView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            emptyView1.setTypeface(objTypefaceRegular);
            cylinderTypeView1 = itemView.findViewById(R.id.cylinderTypeView);
            cylinderTypeView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            cylinderTypeView1.setTypeface(objTypefaceRegular);
            cylinderType1 = itemView.findViewById(R.id.cylinderType1);
            cylinderType1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            cylinderType1.setTypeface(objTypefaceRegular);
            defectiveQuantity1 = itemView.findViewById(R.id.defectiveQuantity1);
            defectiveQuantity1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            defectiveQuantity1.setTypeface(objTypefaceRegular);
            emptyQuantity1 = itemView.findViewById(R.id.emptyQuantity1);
            emptyQuantity1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            emptyQuantity1.setTypeface(objTypefaceRegular);
        }
    }
}
