/*
 * Checks the remark typed in a rejection dialog, then submits the rejection. Mode 0 serves
 * AcceptStockAdapter through StockActionClickListener: it records the row and a rejected state on
 * that adapter and calls its acceptStock. Mode 1 serves GodownStockAcceptAdapter through
 * StockActionClickListener2. Online, it queues an AcceptStockRequest whose reply and error go to
 * StockAcceptResponseHandler. Offline, it saves the rejection to the local database and removes
 * the row at once. In both modes the dialog closes only after a non-empty remark.
 */
package app.delivery2;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.quateto.gsa2.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import session.SessionManager;
import helpers.VolleyHelper;
import app.database.SdsDatabase;
import app.model.NdStockAcceptCancelModel;
import network.NetworkUtils;

public final class RemarkSubmitClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Cast to StockActionClickListener in mode 0 and to StockActionClickListener2 in any other
     * mode, so the mode must match the listener's real type or onClick throws ClassCastException.
     */
    public final View.OnClickListener listener;
    public final EditText remarkInput;
    public final Dialog dialog;

    public RemarkSubmitClickListener(View.OnClickListener onClickListener, EditText editText, Dialog dialog, int mode) {
        this.mode = mode;
        this.listener = onClickListener;
        this.remarkInput = editText;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Mode 0 trims before the check, so a remark of only spaces is refused here. The
                // remark passed on is the untrimmed text.
                if (TextUtils.isEmpty(this.remarkInput.getText().toString().trim())) {
                    remarkInput.setError(((StockActionClickListener) this.listener).presenter.context.getResources().getString(R.string.EnterRemark));
                } else {
                    StockActionClickListener stockActionClickListener = (StockActionClickListener) this.listener;
                    AcceptStockAdapter acceptStockAdapter = stockActionClickListener.presenter;
                    acceptStockAdapter.position = stockActionClickListener.index;
                    acceptStockAdapter.accept = 0;
                    acceptStockAdapter.isAccepted = "N";
                    // Any exception from acceptStock is only printed, and the dialog is still
                    // dismissed after it.
                    try {
                        ((StockActionClickListener) this.listener).presenter.acceptStock(((StockActionClickListener) this.listener).owner.stockAllotmentId.getText().toString(), this.remarkInput.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.dialog.dismiss();
                }
                break;
            default:
                // Mode 1 does not trim, so a remark of only spaces passes this check and is sent
                // as it is.
                if (TextUtils.isEmpty(this.remarkInput.getText().toString())) {
                    ((StockActionClickListener2) this.listener).adapter.rejectButton.setEnabled(true);
                    remarkInput.setError("Please enter remark here");
                } else {
                    ((StockActionClickListener2) this.listener).adapter.rejectButton.setEnabled(true);
                    int position = ((StockActionClickListener2) this.listener).position;
                    GodownStockAcceptAdapter godownStockAcceptAdapter = ((StockActionClickListener2) this.listener).adapter;
                    // selectedPosition is the index StockAcceptResponseHandler later uses to find,
                    // delete and remove the row. It is set before the request is queued or the
                    // offline removal runs.
                    godownStockAcceptAdapter.selectedPosition = position;
                    String allotmentId = ((StockActionClickListener2) this.listener).holder.transferId.getText().toString();
                    String remark = this.remarkInput.getText().toString();
                    Context context = godownStockAcceptAdapter.context;
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        godownStockAcceptAdapter.progressDialog.show();
                        RequestQueue requestQueue = VolleyHelper.getRequestQueue(context);
                        // Clears the whole cache of the shared request queue, not only entries for
                        // this endpoint.
                        requestQueue.getCache().clear();
                        JSONObject jSONObject = null;
                        try {
                            jSONObject = new JSONObject();
                            // Rejection body: distributor and user ids from the session, the
                            // transfer id shown in the row, Status "N", the remark, and "0" as
                            // AcceptStockId.
                            jSONObject.put("DistId", SessionManager.getDistributorId());
                            jSONObject.put("LantelorId", SessionManager.getUserId());
                            jSONObject.put("StockAllotmentId", allotmentId);
                            jSONObject.put("Status", "N");
                            jSONObject.put("Remark", remark);
                            jSONObject.put("AcceptStockId", "0");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Handler mode 0 takes the reply and handler mode 1 the error. The
                        // request's own mode 1 only picks a header branch identical to mode 0.
                        requestQueue.add(new AcceptStockRequest(godownStockAcceptAdapter, jSONObject, new StockAcceptResponseHandler(godownStockAcceptAdapter, 0), new StockAcceptResponseHandler(godownStockAcceptAdapter, 1), 1));
                    } else {
                        // Offline: store the rejection locally and drop the row from the list
                        ArrayList pendingList = new ArrayList();
                        // The offline record takes its ids from the adapter's distId and userId
                        // fields rather than the session. It goes into a one-item list because
                        // saveGodownStockAcceptCancels takes a list.
                        NdStockAcceptCancelModel ndStockAcceptCancelModel = new NdStockAcceptCancelModel();
                        ndStockAcceptCancelModel.stockTransferId = allotmentId;
                        ndStockAcceptCancelModel.distributorId = godownStockAcceptAdapter.distId;
                        ndStockAcceptCancelModel.lanteLorId = godownStockAcceptAdapter.userId;
                        ndStockAcceptCancelModel.status = "N";
                        ndStockAcceptCancelModel.remark = remark;
                        pendingList.add(ndStockAcceptCancelModel);
                        SdsDatabase sdsDatabase = godownStockAcceptAdapter.dbHelper;
                        ArrayList stocks = godownStockAcceptAdapter.stocks;
                        sdsDatabase.saveGodownStockAcceptCancels(pendingList);
                        // The row is removed with no server reply. The range update rebinds the
                        // rows that shifted up: removing index 2 of 5 leaves 4 rows and refreshes
                        // from index 2 on.
                        stocks.remove(godownStockAcceptAdapter.selectedPosition);
                        godownStockAcceptAdapter.notifyItemRemoved(godownStockAcceptAdapter.selectedPosition);
                        godownStockAcceptAdapter.notifyItemRangeChanged(godownStockAcceptAdapter.selectedPosition, stocks.size());
                    }
                    // Reached on both the online and offline paths. Online, the dialog closes
                    // before the reply arrives, and the result dialog comes later from
                    // StockAcceptResponseHandler.
                    this.dialog.dismiss();
                }
                break;
        }
    }
}
