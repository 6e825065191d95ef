/*
 * Shows a scrollable list of godown receipt history records as cards, one card per entry of the
 * list passed to the constructor. onCreateViewHolder inflates a card and builds a DataHolder. The
 * DataHolder constructor looks up each TextView and scales its text from the saved screen width.
 * onBindViewHolder then copies one record's invoice, receipt date, quantity, description and truck
 * fields into those views. Failures during holder setup or binding are caught and written as a
 * LogModel row through LogDBAdapter instead of being thrown.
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
import com.quateto.gsa2.sds.database.SDSGodownDatabaseAdapter;
import com.quateto.gsa2.sds.models.GodownItemReceiptHistoryModel;
import com.quateto.gsa2.sds.models.LogModel;
import com.quateto.gsa2.sds.utils.Constant;
import com.quateto.gsa2.sds.utils.SharedValues;

import java.util.ArrayList;

public class GodownItemReceiptHistoryAdapter extends RecyclerView.Adapter<GodownItemReceiptHistoryAdapter.DataHolder> {

    Context context;

    /**
     * Held by reference, not copied, so changes made elsewhere show only after the usual
     * RecyclerView notify calls; its size is the card count.
     */
    ArrayList<GodownItemReceiptHistoryModel> historyDataList;

    SDSGodownDatabaseAdapter godownDatabaseAdapter;

    SharedValues sharedValues;

    /**
     * Receives the exception records from onBindViewHolder and from the DataHolder constructor.
     */
    LogDBAdapter logDBAdapter;

    /**
     * Opened on the "SDS_PREF" file; each DataHolder reads its "width" entry to size text.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Loaded once here and shared by every holder, so the font asset is not read again for each
     * card.
     */
    Typeface objTypefaceRegular;

    /**
     * The preferences and the typeface must be assigned here because each DataHolder reads these
     * adapter fields while it is being built.
     */
    public GodownItemReceiptHistoryAdapter(Context context, ArrayList<GodownItemReceiptHistoryModel> historyDataList) {
        this.context = context;
        this.historyDataList = historyDataList;
        godownDatabaseAdapter = new SDSGodownDatabaseAdapter(context);
        sharedValues = new SharedValues(context);
        logDBAdapter = new LogDBAdapter(context);
        sharedPreferences = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The card is inflated with the parent's layout params but not attached (false);
        // RecyclerView attaches it itself.
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receipt_history_card_view, parent, false);
        DataHolder holder = new DataHolder(viewItem);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {
        try {
            // Every field comes from the record at the same position. If a call throws, the outer
            // catch logs it, and the views after the failing step keep whatever text the reused
            // holder last showed.
            holder.invoiceNo.setText(historyDataList.get(position).getInvoiceNo());
            holder.receiptDate.setText(historyDataList.get(position).getReceiptDate());
            holder.invoiceQuantity.setText(historyDataList.get(position).getInvoiceQty());
            // Only the first space-separated word of the lowercased description is shown, so
            // "Filled Cylinder Stock" becomes "filled"; a description with no space is shown
            // whole.
            String strDes = historyDataList.get(position).getItemDescription().toLowerCase();
            String[] str = strDes.split(" ");
            holder.itemDescription.setText(str[0]);
            holder.vehicleNo.setText(historyDataList.get(position).getTruckNo());
            // Nested so that a failure reading the invoice date is only printed, not logged, and
            // does not abort the bind; all other fields are already set by this point.
            try{
                holder.invoiceDate.setText(historyDataList.get(position).getInvoiceDate());
            }catch(Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The log row records the class, the method, the staff and distributor ids from
            // SharedValues, the current date from Constant and the exception text; log data is
            // left empty and the id is fixed at "0".
            LogModel logModel = new LogModel();
            logModel.setLogFor("Android - Godown Keeper ");
            logModel.setLogClass("GodownItemReceiptHistoryAdapter");
            logModel.setLog_method("onBindViewHolder");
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
        return historyDataList.size();
    }

    /**
     * Declared as an inner (non-static) class so its constructor can read the adapter's
     * sharedPreferences and objTypefaceRegular.
     */
    public class DataHolder extends RecyclerView.ViewHolder {
        /**
         * Names ending in View hold the labels, and the matching names without that suffix hold
         * the values; both get the same size and font.
         */
        TextView invoiceNoView,
                invoiceNo,invoiceDateView,invoiceDate,
                receiptDateView,
                receiptDate,
                invoiceQuantityView,
                invoiceQuantity, receiptQuantityView,
                receiptQuantity,
                itemDescriptionView,
                itemDescription,
                vehicleNoView,
                vehicleNo;


        public DataHolder(@NonNull View itemView) {
            super(itemView);
            try {
                invoiceNoView = itemView.findViewById(R.id.invoiceNoView);
                // Text size is in raw pixels: 4% of the stored "width", truncated to an int. For
                // example, 1080 gives 43.2 and so 43 px; with no stored width, the default of 0
                // gives 0 px.
                invoiceNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt("width",0) * 0.04));
                invoiceNoView.setTypeface(objTypefaceRegular);
                invoiceNo = itemView.findViewById(R.id.invoiceNo);
                invoiceNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt("width",0) * 0.04));
                invoiceNo.setTypeface(objTypefaceRegular);

                invoiceDateView = itemView.findViewById(R.id.invoiceDateView);
                invoiceDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt("width",0) * 0.04));
                invoiceDateView.setTypeface(objTypefaceRegular);
                invoiceDate = itemView.findViewById(R.id.invoiceDate);
                invoiceDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt("width",0) * 0.04));
                invoiceDate.setTypeface(objTypefaceRegular);

                receiptDateView = itemView.findViewById(R.id.receiptDateView);
                receiptDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt("width",0) * 0.04));
                receiptDateView.setTypeface(objTypefaceRegular);
                receiptDate = itemView.findViewById(R.id.receiptDate);
                receiptDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt("width",0) * 0.04));
                receiptDate.setTypeface(objTypefaceRegular);
                invoiceQuantityView = itemView.findViewById(R.id.invoiceQuantityView);
                invoiceQuantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt("width",0) * 0.04));
                invoiceQuantityView.setTypeface(objTypefaceRegular);
                invoiceQuantity = itemView.findViewById(R.id.invoiceQuantity);
                invoiceQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt("width",0) * 0.04));
                invoiceQuantity.setTypeface(objTypefaceRegular);
                receiptQuantityView = itemView.findViewById(R.id.receiptQuantityView);
                receiptQuantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt("width",0) * 0.04));
                receiptQuantityView.setTypeface(objTypefaceRegular);
                receiptQuantity = itemView.findViewById(R.id.receiptQuantity);
                receiptQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt("width",0) * 0.04));
                receiptQuantity.setTypeface(objTypefaceRegular);
                itemDescriptionView = itemView.findViewById(R.id.itemDescriptionView);
                itemDescriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt("width",0) * 0.04));
                itemDescriptionView.setTypeface(objTypefaceRegular);
                itemDescription = itemView.findViewById(R.id.itemDescription);
                itemDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt("width",0) * 0.04));
                itemDescription.setTypeface(objTypefaceRegular);
                vehicleNoView = itemView.findViewById(R.id.vehicleNoView);
                vehicleNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt("width",0) * 0.04));
                vehicleNoView.setTypeface(objTypefaceRegular);
                vehicleNo = itemView.findViewById(R.id.vehicleNo);
                vehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(sharedPreferences.getInt("width",0) * 0.04));
                vehicleNo.setTypeface(objTypefaceRegular);
            } catch (Exception e) {
                // A missing view id stops setup at that view. Views looked up before it keep their
                // styling, the remaining fields stay null, and the failure is logged under the
                // constructor's name.
                e.printStackTrace();
                LogModel logModel = new LogModel();
                logModel.setLogFor("Android - Godown Keeper ");
                logModel.setLogClass("GodownItemReceiptHistoryAdapter");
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
