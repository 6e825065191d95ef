/*
 * Lists stock allotments for a delivery staff member and sends the staff member's accept or reject
 * decision for one of them. Each card's two buttons get a StockActionClickListener, with mode 0 on
 * the accept button and 1 on the cancel button. With a network, acceptStock posts a JSON body
 * through Volley. Without one, it upserts the decision into the local offline_accepted_stock
 * table, shows a message and removes the card at position. acceptStock reads staffRefNo, distId,
 * offlineStore and loadingDialog, which are only set in onCreateViewHolder, so at least one view
 * holder must be created before it runs.
 */
package app.delivery2;

import app.delivery3.BackClickListener;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import session.SessionManager;
import helpers.VolleyHelper;
import app.database.SdsDatabase;
import app.delivery.DeliveryDatabase;
import app.delivery.listeners.AuthHeadersRequest;
import app.model.DeliveryBoyAcceptStockModel;
import com.android.volley.RequestQueue;
import network.NetworkUtils;
import logging.ErrorLogger;

public final class AcceptStockAdapter extends RecyclerView.Adapter {
    // 1 while accepting a stock, otherwise rejecting
    public int accept;
    public final Context context;
    public String distId;
    public final ArrayList items;
    public String staffRefNo;
    public final SharedPreferences sharedPrefs;
    /**
     * Index of the card removed after an offline decision. It starts at 0 and is not changed in
     * this class, so it must name the decided row before acceptStock runs.
     */
    public int position = 0;
    /**
     * Null until the first onCreateViewHolder. Each later call replaces it, so the field holds the
     * most recent dialog.
     */
    public AlertDialog loadingDialog;
    public String allotmentId;
    public String remark = "";
    /**
     * Sent as "IsAccepted" online and stored as is_accepted offline. It starts empty, so the
     * chosen value must be set before acceptStock.
     */
    public String isAccepted = "";
    public final SdsDatabase dbHelper;
    public final Typeface typeface;
    /**
     * Created in onCreateViewHolder, not in the constructor, so the offline path fails if no
     * holder was created yet.
     */
    public DeliveryDatabase offlineStore;


    public AcceptStockAdapter(Context context, ArrayList arrayList) {
        allotmentId = "";
        accept = 0;

        this.context = context;
        items = arrayList;
        // Private "SDS_PREF" preferences file, read here and shared with the view holders through
        // sharedPrefs.
        sharedPrefs = context.getSharedPreferences(
                "SDS_PREF", Context.MODE_PRIVATE);

        sharedPrefs.edit();
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
        dbHelper = new SdsDatabase(context, 6);


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int i) {
        View layoutView = ErrorLogger.inflate(viewGroup, R.layout.accept_stock_card_view, viewGroup, false);
        StockViewHolder2 rcv = new StockViewHolder2(this, layoutView);

        SessionManager session = new SessionManager(context);
        // The distributor and staff IDs come from static SessionManager getters on every holder
        // creation and are kept in fields that both branches of acceptStock send or store.
        distId = SessionManager.getDistributorId();

        session = new SessionManager(context);
        staffRefNo = SessionManager.getStaffRefNo();

        session = new SessionManager(context);
        SessionManager.getStockAltId();

        offlineStore = new DeliveryDatabase(context);
        // Non-cancelable, so the user cannot dismiss it while the online request is pending.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(false);
        loadingDialog = builder.create();
        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ((StockViewHolder2) viewHolder).allotmentDate.setText(((DeliveryBoyAcceptStockModel) items.get(i)).allotmentDateTime);
        ((StockViewHolder2) viewHolder).vehicleNo.setText(((DeliveryBoyAcceptStockModel) items.get(i)).vehicleNumber);
        ((StockViewHolder2) viewHolder).stockAllotmentId.setText(((DeliveryBoyAcceptStockModel) items.get(i)).allotmentId);
        ((StockViewHolder2) viewHolder).filledStock.setText(((DeliveryBoyAcceptStockModel) items.get(i)).filledQuantity);
        ((StockViewHolder2) viewHolder).emptyStock.setText(((DeliveryBoyAcceptStockModel) items.get(i)).emptyQuantity);
        ((StockViewHolder2) viewHolder).name.setText(((DeliveryBoyAcceptStockModel) items.get(i)).lanteLorName);

        // i is the bind-time position. The listener keeps it, so it is only correct until rows
        // shift and are rebound.
        final StockActionClickListener acceptAction = new StockActionClickListener(this, i, (StockViewHolder2) viewHolder, 0);

        ((StockViewHolder2) viewHolder).acceptStockButton.setOnClickListener(acceptAction);

        final StockActionClickListener cancelAction = new StockActionClickListener(this, i, (StockViewHolder2) viewHolder, 1);

        ((StockViewHolder2) viewHolder).cancelStockAccept.setOnClickListener(cancelAction);
    }

    /**
     * id and remark2 are parameters, but the accept flag and target row come from the fields
     * isAccepted, accept and position.
     */
    public void acceptStock(final String id, final String remark2) throws JSONException {
        allotmentId = id;



        if (NetworkUtils.isNetworkAvailable(this.context)) {

            loadingDialog.show();

            allotmentId = id;
            remark = remark2;
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("StaffRefNo", staffRefNo);
            jSONObject.put("DistId", distId);
            jSONObject.put("StockAltId", allotmentId);
            jSONObject.put("Remark", remark);
            jSONObject.put("IsAccepted", isAccepted);

            RequestQueue dispatcher = VolleyHelper.getRequestQueue(context);
            // The queue's cache is cleared before the request is added.
            dispatcher.getCache().clear();
            // One StockAcceptResponseHandler2 type is given for both the success and the error
            // callback.
            dispatcher.add(new AuthHeadersRequest(this, "https://service.example/api/StockAllotment/AcceptStock/", jSONObject, new StockAcceptResponseHandler2(this), new StockAcceptResponseHandler2(this), 17));

        } else {

            String deliveryBoyId = this.staffRefNo;
            String distId = this.distId;
            String isAccepted = this.isAccepted;
            // The database must be opened before dataHolder is used below.
            offlineStore.openDatabase();
            try {
                final ContentValues contentValues = new ContentValues();
                contentValues.put("allotment_id", id);
                contentValues.put("delivery_boy_id", deliveryBoyId);
                contentValues.put("is_accepted", isAccepted);
                contentValues.put("dist_id", distId);
                // One row per allotment_id. A second decision for the same id updates is_accepted
                // instead of adding a duplicate row.
                if (!offlineStore.rowExists("offline_accepted_stock", "allotment_id", id)) {
                    SQLiteDatabase sQLiteDatabase = offlineStore.dataHolder;
                    sQLiteDatabase.insert("offline_accepted_stock", null, contentValues);
                } else {
                    final SQLiteDatabase sQLiteDatabase2 = offlineStore.dataHolder;
                    sQLiteDatabase2.update("offline_accepted_stock", contentValues, "allotment_id=?", new String[]{id});

                }

            } catch (final Exception e) {
                e.printStackTrace();
            }


            // allotmentId equals id here, because it is set at the top of the method.
            offlineStore.updateAcceptedStatus(allotmentId, this.isAccepted);

            // Only 1 picks the "accepted" text; 0 or any other value shows the "rejected" text.
            if(this.accept==1) {
                showMessage("Successful", this.context.getResources().getString(R.string.OfflineStockacceptedsuccessfully));
            }else {
                showMessage("Successful", this.context.getResources().getString(R.string.OfflineStockrejectedsuccessfully));
            }

            // Throws if position is outside the list. After the remove, the range change rebinds
            // the following cards so their listeners get the shifted indices.
            this.items.remove(this.position);
            this.notifyItemRemoved(this.position);
            this.notifyItemRangeChanged(this.position, this.items.size());
        }
    }

    /**
     * Non-cancelable, so only the OK button closes it. That button is handled by BackClickListener
     * in mode 0 with this adapter.
     */
    public void showMessage(final String title, final String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setPositiveButton("OK",
                new BackClickListener(0, this) );
        builder.show();
    }

}
