/*
 * Lists godown stock transfers awaiting acceptance by the godown keeper. Binding a row shows its
 * transfer fields, then reads that transfer's items from the local sds_godown_stock_accept_item
 * table. It shows only the first item's quantities, or hides the item layouts when there are none.
 * The accept and reject buttons get StockActionClickListener2 with modes 0 and 1. Outcomes are
 * reported through showResultDialog. itemList and the button fields are rewritten on every bind,
 * so they describe the most recently bound or tapped card, not a fixed one.
 */
package app.delivery2;

import app.delivery3.BackClickListener;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;
import com.lansabex.activity.godown_keeper.GodownAcceptStockActivity;

import java.util.ArrayList;

import session.SessionManager;
import app.database.SdsDatabase;
import app.model.AcceptStockItem;
import app.model.ItemModel;
import logging.ErrorLogger;

public final class GodownStockAcceptAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Null until the first bind. After each bind it is the list of the row just bound.
     */
    public ArrayList itemList;
    public final ArrayList stocks;
    public final SdsDatabase dbHelper;
    public final SessionManager prefHelper;
    public final SharedPreferences prefs;
    public final Typeface typeface;
    public final SdsDatabase offlineStore;
    /**
     * These fields are overwritten on every bind and again on each tap, so after a tap they refer
     * to the tapped card's buttons.
     */
    public Button acceptButton;
    public Button rejectButton;
    public int selectedPosition;
    public final String distId;
    public final String userId;
    /**
     * Configured as non-cancelable with a title and message. This class never shows it.
     */
    public final ProgressDialog progressDialog;

    public GodownStockAcceptAdapter(GodownAcceptStockActivity godownAcceptStockActivity, ArrayList arrayList) {
        itemList = null;
        selectedPosition = 0;
        context = godownAcceptStockActivity;
        stocks = arrayList;
        this.dbHelper = new SdsDatabase(context, 7);
        prefHelper = new SessionManager(context);
        offlineStore = new SdsDatabase(context, 6);
        prefs = context.getSharedPreferences(
                "SDS_PREF", Context.MODE_PRIVATE);

        prefs.edit();
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(context.getResources().getString(R.string.please_wait));
        progressDialog.setMessage(context.getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        // Both IDs are read once at construction, so a session change afterwards is not seen by
        // this adapter.
        distId = SessionManager.getDistributorId();
        userId = SessionManager.getUserId();
    }

    @Override
    public int getItemCount() {
        return stocks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        acceptButton = ((StockHistoryViewHolder) viewHolder).acceptButton;
        rejectButton = ((StockHistoryViewHolder) viewHolder).cancelButton;
        ((StockHistoryViewHolder) viewHolder).transferId.setText(((AcceptStockItem) stocks.get(i)).stockTransferId);
        ((StockHistoryViewHolder) viewHolder).vehicleNo.setText(((AcceptStockItem) stocks.get(i)).vehicleNo);
        ((StockHistoryViewHolder) viewHolder).deliveryBoy.setText(((AcceptStockItem) stocks.get(i)).deliveryBoyName);
        ((StockHistoryViewHolder) viewHolder).transferDate.setText(((AcceptStockItem) stocks.get(i)).transferDate);
        // The old list is cleared in place before being replaced, so any other reference to it
        // also sees it empty.
        if (itemList != null && itemList.size() > 0) {
            itemList.clear();
        }

        // String.valueOf turns a null id into the text "null", which is then used as the query
        // argument.
        String transferId = ((AcceptStockItem) stocks.get(i)).stockTransferId;
        // Must run before db is used, so the query has an open database.
        dbHelper.ensureDatabase();
        ArrayList list = new ArrayList<>();
        Cursor cursor = dbHelper.db.rawQuery(
                "select *  from sds_godown_stock_accept_item where stock_transfer_id =?",
                new String[]{String.valueOf(transferId)});
        // The count check is needed because the do-while reads a row before testing moveToNext. On
        // an empty cursor, moveToFirst would leave no row to read.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                ItemModel item = new ItemModel();
                // getColumnIndex returns -1 for a missing column, and getString then throws.
                item.itemId = cursor.getString(cursor.getColumnIndex("item_id"));
                item.emptyQuantity = cursor.getString(cursor.getColumnIndex("empty_quantity"));
                item.filledQuantity = cursor.getString(cursor.getColumnIndex("filled_quantity"));
                item.defectiveQuantity = cursor.getString(cursor.getColumnIndex("defective_quantity"));
                item.stockTransferId = cursor.getString(cursor.getColumnIndex("stock_transfer_id"));
                item.description = cursor.getString(cursor.getColumnIndex("item_description"));
                list.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        itemList = list;
        // Only the first item is displayed. A transfer with three items shows item 0 and ignores
        // the other two.
        if (itemList.size() >= 1) {
            ((StockHistoryViewHolder) viewHolder).cylinderTypeLayout.setVisibility(View.VISIBLE);
            ((StockHistoryViewHolder) viewHolder).labelLayout.setVisibility(View.VISIBLE);
            String str;
            // Stored text "null", in any letter case, is shown as "0". Only the filled quantity
            // gets this treatment; empty and defective are shown as stored.
            if (((ItemModel) itemList.get(0)).filledQuantity.equalsIgnoreCase("null")) {
                str = "0";
            } else {
                str = ((ItemModel) itemList.get(0)).filledQuantity;
            }
            ((StockHistoryViewHolder) viewHolder).filledQuantity.setText(str);
            ((StockHistoryViewHolder) viewHolder).emptyQuantity.setText(((ItemModel) itemList.get(0)).emptyQuantity);
            ((StockHistoryViewHolder) viewHolder).defectiveQuantity.setText(((ItemModel) itemList.get(0)).defectiveQuantity);
            ((StockHistoryViewHolder) viewHolder).cylinderType.setText(((ItemModel) itemList.get(0)).description);
        } else {
            ((StockHistoryViewHolder) viewHolder).cylinderTypeLayout.setVisibility(View.GONE);
            ((StockHistoryViewHolder) viewHolder).labelLayout.setVisibility(View.GONE);
        }


        // Each listener keeps the bind position i and this holder. Mode 0 is accept and mode 1 is
        // reject.
        acceptButton.setOnClickListener(new StockActionClickListener2( this, i, ((StockHistoryViewHolder) viewHolder), 0));
        rejectButton.setOnClickListener(new StockActionClickListener2( this, i, ((StockHistoryViewHolder) viewHolder), 1));

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = ErrorLogger.inflate(viewGroup, R.layout.godown_stock_accept_card_view, viewGroup, false);
        return new StockHistoryViewHolder( this, inflate);
    }

    /**
     * i and i2 are string resource ids for the title and message, and z picks the success icon
     * over the alert icon. OK is handled by BackClickListener in mode 4 with this adapter.
     */
    public void showResultDialog(int i, int i2, boolean z) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(i);
        builder.setMessage(i2);
        builder.setIcon(z ? R.drawable.alert_success : R.drawable.alert_circle_48);
        builder.setCancelable(false);
        builder.setPositiveButton("OK",
                new BackClickListener(4, this) );
        builder.show();
    }


}
