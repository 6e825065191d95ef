/*
 * Runs when a button of the godown stock-accept confirmation is pressed: action 0 accepts the
 * selected row, and any other action cancels. On accept it reads the transfer id shown in the row.
 * With a network, it posts that id with the session's distributor and user ids through an
 * AcceptStockRequest, whose success and error go to StockAcceptResponseHandler. Without a network,
 * it saves the acceptance to the local database and removes the row at once. All working state
 * lives on the adapter, reached through the owning StockActionClickListener2.
 */
package app.delivery2;

import android.content.Context;
import android.content.DialogInterface;

import com.quateto.gsa2.R;

import java.util.ArrayList;

import org.json.JSONObject;

import app.model.NdStockAcceptCancelModel;
import network.NetworkUtils;
import session.SessionManager;
import helpers.VolleyHelper;

public final class AcceptStockConfirmListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the accept path; every other value only dismisses the dialog and turns the accept
     * button back on.
     */
    public final int action;
    public final StockActionClickListener2 owner;

    public AcceptStockConfirmListener(StockActionClickListener2 owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action){
            case 0:
                GodownStockAcceptAdapter adapter = owner.adapter;
                // Stored on the adapter first, because the offline branch removes and notifies at
                // this index and the request and handlers are given the adapter, not a position.
                adapter.selectedPosition = owner.position;
                // The id that is sent and stored offline is the text of holder.transferId.
                String allotmentId = owner.holder.transferId.getText().toString();
                SessionManager sessionManager = adapter.prefHelper;
                Context context = adapter.context;
                if (NetworkUtils.isNetworkAvailable(context)) {
                    adapter.progressDialog.show();
                    com.android.volley.RequestQueue queue = VolleyHelper.getRequestQueue(context);
                    queue.getCache().clear();
                    JSONObject object = null;
                    // A failing put is only printed, so the request is still sent with whatever
                    // fields were added before it.
                    try {
                        object = new JSONObject();
                        object.put("DistId", sessionManager.getDistributorId());
                        object.put("LantelorId", sessionManager.getUserId());
                        object.put("StockAllotmentId", allotmentId);
                        object.put("Status", "Y");
                        object.put("Remark", "Ok");
                        object.put("AcceptStockId", "0");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    StockAcceptResponseHandler listener = new StockAcceptResponseHandler(adapter, 3, 0);
                    StockAcceptResponseHandler errorListener = new StockAcceptResponseHandler(adapter, 2, 0);
                    AcceptStockRequest request = new AcceptStockRequest(adapter, object, listener, errorListener, 0);
                    queue.add(request);
                } else {
                    // no connection: keep the acceptance locally and drop the row from the list
                    ArrayList<NdStockAcceptCancelModel> list = new ArrayList<>();
                    NdStockAcceptCancelModel model = new NdStockAcceptCancelModel();
                    model.stockTransferId = allotmentId;
                    // Offline, the ids come from adapter.distId and adapter.userId rather than
                    // from the session manager used for the request body.
                    model.distributorId = adapter.distId;
                    model.lanteLorId = adapter.userId;
                    model.status = "Y";
                    model.remark = "OK";
                    list.add(model);
                    adapter.dbHelper.saveGodownStockAcceptCancels(list);
                    adapter.stocks.remove(adapter.selectedPosition);
                    adapter.notifyItemRemoved(adapter.selectedPosition);
                    // The range starts at the removed index and uses the new size as its count:
                    // removing index 2 from 5 rows leaves 4 and refreshes from 2 with count 4.
                    adapter.notifyItemRangeChanged(adapter.selectedPosition, adapter.stocks.size());
                    adapter.showResultDialog(R.string.successfull, R.string.stock_accepted_successfully, true);

                }
                break;
            default:
                dialog.dismiss();
                owner.adapter.acceptButton.setEnabled(true);
                break;
        }
    }
}
