/*
 * Displays a godown keeper's stock-accept history as RecyclerView cards, one card per
 * StockAcceptModel in historyDataList. For each card, onBindViewHolder writes the transfer's
 * dates, delivery person, vehicle and status. It then collects the ItemModel rows whose transfer
 * id matches and fills up to five fixed cylinder slots in the layout. The inner DataHolder looks
 * up every view once and sizes its text from a screen width stored in the "SDS_PREF" preferences,
 * using the font loaded by the adapter constructor. Both the binding and the holder constructor
 * catch any exception, print it and store a LogModel row through LogDBAdapter instead of letting
 * it propagate.
 */
package com.quateto.gsa2.sds.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.quateto.gsa2.sds.database.LogDBAdapter;
import com.quateto.gsa2.sds.models.ItemModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.models.StockAcceptModel;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.util.ArrayList;

/**
 * Adapter whose row count comes only from historyDataList. historyItemList supplies the detail
 * rows and is searched on every bind, so its size never changes the number of cards.
 */
public class GodownStockAcceptHistoryAdapter extends RecyclerView.Adapter<GodownStockAcceptHistoryAdapter.DataHolder> {

    Context context;
    /**
     * Card source list, kept as the caller's own list reference, so the caller's later changes to
     * it show up once the adapter is notified.
     */
    ArrayList<StockAcceptModel> historyDataList;
    /**
     * Flat list of items for all transfers. Each bind scans all of it, so binding cost grows with
     * its length for every card bound.
     */
    ArrayList<ItemModel> historyItemList;
    /**
     * Scratch list shared by every bind. It is cleared and refilled for each position, so its
     * contents are valid only during the current onBindViewHolder call.
     */
    ArrayList<ItemModel> tempItemList = new ArrayList<>();
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Typeface objTypefaceRegular;
    LogDBAdapter logDBAdapter;
    SharedValues sharedValues;

    /**
     * Sets up everything DataHolder reads through the outer instance: preferences, font,
     * SharedValues and LogDBAdapter. The adapter constructor finishes before RecyclerView can
     * create any holder, so these fields are set before a holder uses them.
     */
    public GodownStockAcceptHistoryAdapter(Context context, ArrayList<StockAcceptModel> historyDataList,ArrayList<ItemModel> historyItemList){
        this.context=context;
        this.historyDataList=historyDataList;
        this.historyItemList=historyItemList;
        // Private preferences file from which holders read the "width" key used for text sizing.
        sharedPreferences = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The font is read from assets once per adapter and reused by every text view of every
        // holder instead of being loaded per row.
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
        sharedValues=new SharedValues(context);
        logDBAdapter=new LogDBAdapter(context);
    }
    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself. The
        // parent is still passed so the card's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.godown_accept_stock_history_card_view, parent, false);
        return new DataHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {
        try {
            holder.acceptedDate.setText(historyDataList.get(position).getStockAcceptedDateTime());
            holder.transferredDate.setText(historyDataList.get(position).getStockAcceptTransferDate());
            holder.deliveryBoy.setText(historyDataList.get(position).getStockAcceptDeliveryBoyName());
            holder.vehicleNo.setText(historyDataList.get(position).getStockAcceptVehicleNo());

            // "Y" in any case gives Accepted, only an exactly uppercase "N" gives Rejected, and
            // every other value, including a lowercase "n", gives Pending. Y and N both paint the
            // side bar dark green, and only Pending paints it red. A null from getStockisAccepted
            // makes the call throw and lands in the catch below.
            if(historyDataList.get(position).getStockisAccepted().equalsIgnoreCase("Y")){
                holder.status.setText("Accepted");
                holder.verticalView.setBackgroundColor(Color.parseColor("#006400"));
            }
            else if(historyDataList.get(position).getStockisAccepted().equals("N")){
                holder.status.setText("Rejected");
                holder.verticalView.setBackgroundColor(Color.parseColor("#006400"));
            }
            else{
                holder.status.setText("Pending");
                holder.verticalView.setBackgroundColor(Color.parseColor("#FF0000"));
            }

            // Emptying the shared list first keeps the items of the previously bound card out of
            // this one. Without it, matches would pile up and the slots would show the earlier
            // transfer's cylinders ahead of this one's.
            if(tempItemList.size()>0){
                tempItemList.clear();
            }

//        Searching relevant item from list
            for(ItemModel model: historyItemList){
                if(model.getStockTransferId().equalsIgnoreCase(historyDataList.get(position).getStockAcceptTransferId())){
                    tempItemList.add(model);
                }
            }

            // Every slot, the label row and all dividers are hidden before filling because a
            // recycled holder keeps the visibility set for its previous card. For example, a
            // holder that last showed four items and is now bound to a card with two would
            // otherwise still show slots 3 and 4 with stale text.
            holder.labelLayout1.setVisibility(View.GONE);
            holder.layout1.setVisibility(View.GONE);
            holder.layout2.setVisibility(View.GONE);
            holder.layout3.setVisibility(View.GONE);
            holder.layout4.setVisibility(View.GONE);
            holder.layout5.setVisibility(View.GONE);
            holder.divider1.setVisibility(View.GONE);
            holder.divider2.setVisibility(View.GONE);
            holder.divider3.setVisibility(View.GONE);
            holder.divider4.setVisibility(View.GONE);
            // Slot 1 is the only one that also reveals the column header row, so a card with no
            // matching items shows neither the header nor any slot.
            if(tempItemList.size()>=1){
                holder.layout1.setVisibility(View.VISIBLE);
                holder.labelLayout1.setVisibility(View.VISIBLE);
                // Only the filled quantity is checked for the literal text "null", which is shown
                // as "0". Empty and defective quantities are shown as stored. A Java null from
                // getFilledQuantity makes equalsIgnoreCase throw, and the catch then leaves the
                // later slots of this card hidden as the reset left them.
                holder.filledQuantity1.setText((tempItemList.get(0).getFilledQuantity().equalsIgnoreCase("null"))?"0":tempItemList.get(0).getFilledQuantity());
                holder.emptyQuantity1.setText(tempItemList.get(0).getEmptyQuantity());
                holder.defectiveQuantity1.setText(tempItemList.get(0).getDefectiveQuantity());
                holder.cylinderType1.setText(tempItemList.get(0).getDescription());
            }
            // Each later slot also shows the divider before it: divider k sits between slot k and
            // slot k+1. With three items, slots 1 to 3 and dividers 1 and 2 are visible and the
            // rest stay hidden.
            if(tempItemList.size()>=2){
                holder.layout2.setVisibility(View.VISIBLE);
                holder.divider1.setVisibility(View.VISIBLE);
                holder.filledQuantity2.setText((tempItemList.get(1).getFilledQuantity().equalsIgnoreCase("null"))?"0":tempItemList.get(1).getFilledQuantity());
                holder.emptyQuantity2.setText(tempItemList.get(1).getEmptyQuantity());
                holder.defectiveQuantity2.setText(tempItemList.get(1).getDefectiveQuantity());
                holder.cylinderType2.setText(tempItemList.get(1).getDescription());
            }
            if(tempItemList.size()>=3){
                holder.layout3.setVisibility(View.VISIBLE);
                holder.divider2.setVisibility(View.VISIBLE);
                holder.filledQuantity3.setText((tempItemList.get(2).getFilledQuantity().equalsIgnoreCase("null"))?"0":tempItemList.get(2).getFilledQuantity());
                holder.emptyQuantity3.setText(tempItemList.get(2).getEmptyQuantity());
                holder.defectiveQuantity3.setText(tempItemList.get(2).getDefectiveQuantity());
                holder.cylinderType3.setText(tempItemList.get(2).getDescription());
            }
            if(tempItemList.size()>=4){
                holder.layout4.setVisibility(View.VISIBLE);
                holder.divider3.setVisibility(View.VISIBLE);
                holder.filledQuantity4.setText((tempItemList.get(3).getFilledQuantity().equalsIgnoreCase("null"))?"0":tempItemList.get(3).getFilledQuantity());
                holder.emptyQuantity4.setText(tempItemList.get(3).getEmptyQuantity());
                holder.defectiveQuantity4.setText(tempItemList.get(3).getDefectiveQuantity());
                holder.cylinderType4.setText(tempItemList.get(3).getDescription());
            }
            // Five is the most the layout holds. With seven matching items, slots 1 to 5 show the
            // first five, and the sixth and seventh appear nowhere on the card.
            if(tempItemList.size()>=5){
                holder.layout5.setVisibility(View.VISIBLE);
                holder.divider4.setVisibility(View.VISIBLE);
                holder.filledQuantity5.setText((tempItemList.get(4).getFilledQuantity().equalsIgnoreCase("null"))?"0":tempItemList.get(4).getFilledQuantity());
                holder.emptyQuantity5.setText(tempItemList.get(4).getEmptyQuantity());
                holder.defectiveQuantity5.setText(tempItemList.get(4).getDefectiveQuantity());
                holder.cylinderType5.setText(tempItemList.get(4).getDescription());
            }
        }catch (Exception e){
            // A failure while binding leaves the card partly filled, keeping whatever was set
            // before the step that threw. It is recorded as a local log row tagged with this class
            // and method plus the staff and distributor ids from SharedValues. Nothing is
            // rethrown, so the list keeps scrolling.
            e.printStackTrace();
            LogModel logModel=new LogModel();
            logModel.setLogFor("Android - Godown Keeper ");
            logModel.setLogClass("GodownStockAcceptHistoryAdapter");
            logModel.setLog_method("onBindViewHolder()");
            logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
            logModel.setDistributorId(sharedValues.sharedPref_distributorId());
            logModel.setLog_data("");
            logModel.setDateTime(Constant.getTodaysDate());
            logModel.setException(e.toString());
            logModel.setLogId("0");
            logDBAdapter.insertLogDetails(logModel);
        }
    }

    @Override
    public int getItemCount() {
        // RecyclerView only asks onBindViewHolder for positions below this count, so every
        // position passed there indexes historyDataList directly.
        return historyDataList.size();
    }

    /**
     * Inner, non-static holder, so it reads the outer adapter's sharedPreferences,
     * objTypefaceRegular, sharedValues and logDBAdapter directly.
     */
    public class DataHolder extends RecyclerView.ViewHolder {
        /**
         * verticalView gets the status colour on each bind. The other fields ending in View are
         * labels that are only styled here. transferredTime is looked up but neither styled nor
         * written.
         */
        TextView verticalView,transferredTime,itemWisCylinderView,transferredDateView,acceptedDateView,statusView,deliveryBoyView,vehicleNoView;

        TextView transferredDate,acceptedDate,status,deliveryBoy,vehicleNo,cylinderTypeView1,cylinderType1,filledView1,emptyView1,defectiveView1;

        /**
         * The five layouts are the cylinder slots and labelLayout1 is their header row. The four
         * dividers separate neighbouring slots.
         */
        LinearLayout layout1,layout2,layout3,layout4,layout5,labelLayout1;
        View divider1,divider2,divider3,divider4;
        TextView filledQuantity1,emptyQuantity1,cylinderType2,filledQuantity2,emptyQuantity2,cylinderType3,filledQuantity3,emptyQuantity3,cylinderType4,filledQuantity4,emptyQuantity4,cylinderType5,filledQuantity5,emptyQuantity5,defectiveQuantity1,defectiveQuantity2,defectiveQuantity3,defectiveQuantity4,defectiveQuantity5;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            // Lookups run in order inside one try, so if one step throws, every field assigned
            // after it stays null for this holder.
            try {
                layout1 = itemView.findViewById(R.id.cylinderTypeLayout1);
                layout2 = itemView.findViewById(R.id.cylinderTypeLayout2);
                layout3 = itemView.findViewById(R.id.cylinderTypeLayout3);
                layout4 = itemView.findViewById(R.id.cylinderTypeLayout4);
                layout5 = itemView.findViewById(R.id.cylinderTypeLayout5);

                divider1 = itemView.findViewById(R.id.divider1);
                divider2 = itemView.findViewById(R.id.divider2);
                divider3 = itemView.findViewById(R.id.divider3);
                divider4 = itemView.findViewById(R.id.divider4);

                verticalView = itemView.findViewById(R.id.verticalView);

                labelLayout1 = itemView.findViewById(R.id.labelLayoutStockAccept);
                transferredTime = itemView.findViewById(R.id.transferredTime);

                itemWisCylinderView = itemView.findViewById(R.id.itemWiseCylinderViewStockAccept);
                // Text size is 4% of the stored "width" preference, truncated to int and applied
                // as raw pixels with no density scaling. For example, a width of 1080 gives 43.2,
                // so 43 px. If no width was stored, the default 0 gives size 0. The same formula
                // repeats for each styled view, so every label and value on the card shares one
                // size.
                itemWisCylinderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                itemWisCylinderView.setTypeface(objTypefaceRegular);

                transferredDateView = itemView.findViewById(R.id.transferredDateView);
                transferredDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                transferredDateView.setTypeface(objTypefaceRegular);

                acceptedDateView = itemView.findViewById(R.id.acceptedDateView);
                acceptedDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                acceptedDateView.setTypeface(objTypefaceRegular);

                statusView = itemView.findViewById(R.id.statusView);
                statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                statusView.setTypeface(objTypefaceRegular);

                deliveryBoyView = itemView.findViewById(R.id.deliveryBoyView);
                deliveryBoyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                deliveryBoyView.setTypeface(objTypefaceRegular);

                vehicleNoView = itemView.findViewById(R.id.vehicleNoView);
                vehicleNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                vehicleNoView.setTypeface(objTypefaceRegular);

                transferredDate = itemView.findViewById(R.id.transferredDate);
                transferredDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                transferredDate.setTypeface(objTypefaceRegular);

                acceptedDate = itemView.findViewById(R.id.acceptedDate);
                acceptedDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                acceptedDate.setTypeface(objTypefaceRegular);

                status = itemView.findViewById(R.id.status);
                status.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                status.setTypeface(objTypefaceRegular);

                deliveryBoy = itemView.findViewById(R.id.driverName);
                deliveryBoy.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                deliveryBoy.setTypeface(objTypefaceRegular);

                vehicleNo = itemView.findViewById(R.id.vehicleNo);
                vehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                vehicleNo.setTypeface(objTypefaceRegular);

                // Only slot 1 has label views (cylinderTypeView1, filledView1, emptyView1,
                // defectiveView1). Slots 2 to 5 have value views only.
                cylinderTypeView1 = itemView.findViewById(R.id.cylinderTypeView);
                cylinderTypeView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                cylinderTypeView1.setTypeface(objTypefaceRegular);

                cylinderType1 = itemView.findViewById(R.id.cylinderType1);
                cylinderType1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                cylinderType1.setTypeface(objTypefaceRegular);

                filledView1 = itemView.findViewById(R.id.filledViewStockAccept);
                filledView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                filledView1.setTypeface(objTypefaceRegular);

                emptyView1 = itemView.findViewById(R.id.emptyViewStockAccept);
                emptyView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                emptyView1.setTypeface(objTypefaceRegular);

                defectiveView1 = itemView.findViewById(R.id.defectiveViewStockAccept);
                defectiveView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                defectiveView1.setTypeface(objTypefaceRegular);

                filledQuantity1 = itemView.findViewById(R.id.filledQuantity1);
                filledQuantity1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                filledQuantity1.setTypeface(objTypefaceRegular);

                emptyQuantity1 = itemView.findViewById(R.id.emptyQuantity1);
                emptyQuantity1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                emptyQuantity1.setTypeface(objTypefaceRegular);

                cylinderType2 = itemView.findViewById(R.id.cylinderType2);
                cylinderType2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                cylinderType2.setTypeface(objTypefaceRegular);

                filledQuantity2 = itemView.findViewById(R.id.filledQuantity2);
                filledQuantity2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                filledQuantity2.setTypeface(objTypefaceRegular);

                emptyQuantity2 = itemView.findViewById(R.id.emptyQuantity2);
                emptyQuantity2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                emptyQuantity2.setTypeface(objTypefaceRegular);

                cylinderType3 = itemView.findViewById(R.id.cylinderType3);
                cylinderType3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                cylinderType3.setTypeface(objTypefaceRegular);

                filledQuantity3 = itemView.findViewById(R.id.filledQuantity3);
                filledQuantity3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                filledQuantity3.setTypeface(objTypefaceRegular);

                emptyQuantity3 = itemView.findViewById(R.id.emptyQuantity3);
                emptyQuantity3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                emptyQuantity3.setTypeface(objTypefaceRegular);

                cylinderType4 = itemView.findViewById(R.id.cylinderType4);
                cylinderType4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                cylinderType4.setTypeface(objTypefaceRegular);

                filledQuantity4 = itemView.findViewById(R.id.filledQuantity4);
                filledQuantity4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                filledQuantity4.setTypeface(objTypefaceRegular);

                emptyQuantity4 = itemView.findViewById(R.id.emptyQuantity4);
                emptyQuantity4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                emptyQuantity4.setTypeface(objTypefaceRegular);

                cylinderType5 = itemView.findViewById(R.id.cylinderType5);
                cylinderType5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                cylinderType5.setTypeface(objTypefaceRegular);

                filledQuantity5 = itemView.findViewById(R.id.filledQuantity5);
                filledQuantity5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                filledQuantity5.setTypeface(objTypefaceRegular);

                emptyQuantity5 = itemView.findViewById(R.id.emptyQuantity5);
                emptyQuantity5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                emptyQuantity5.setTypeface(objTypefaceRegular);

                defectiveQuantity1 = itemView.findViewById(R.id.defectiveQuantity1);
                defectiveQuantity1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                defectiveQuantity1.setTypeface(objTypefaceRegular);

                defectiveQuantity2 = itemView.findViewById(R.id.defectiveQuantity2);
                defectiveQuantity2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                defectiveQuantity2.setTypeface(objTypefaceRegular);

                defectiveQuantity3 = itemView.findViewById(R.id.defectiveQuantity3);
                defectiveQuantity3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                defectiveQuantity3.setTypeface(objTypefaceRegular);

                defectiveQuantity4 = itemView.findViewById(R.id.defectiveQuantity4);
                defectiveQuantity4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                defectiveQuantity4.setTypeface(objTypefaceRegular);

                defectiveQuantity5 = itemView.findViewById(R.id.defectiveQuantity5);
                defectiveQuantity5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((sharedPreferences.getInt("width", 0)) * 0.040));
                defectiveQuantity5.setTypeface(objTypefaceRegular);
            }catch (Exception e){
                // Logged with a method name marking the holder constructor. The holder is still
                // handed to RecyclerView with whatever fields were assigned before the failure.
                e.printStackTrace();
                LogModel logModel=new LogModel();
                logModel.setLogFor("Android - Godown Keeper ");
                logModel.setLogClass("GodownStockAcceptHistoryAdapter");
                logModel.setLog_method("DataHolder() - constructor");
                logModel.setStaffRefNo(sharedValues.sharedPref_staffRefNo());
                logModel.setDistributorId(sharedValues.sharedPref_distributorId());
                logModel.setLog_data("");
                logModel.setDateTime(Constant.getTodaysDate());
                logModel.setException(e.toString());
                logModel.setLogId("0");
                logDBAdapter.insertLogDetails(logModel);
            }
        }
    }
}
