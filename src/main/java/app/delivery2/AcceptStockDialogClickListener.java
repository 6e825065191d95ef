/*
 * Handles the Yes and No buttons of the accept-stock confirmation built by
 * StockActionClickListener. Yes (action 0) copies the row index to the adapter, sets accept to 1
 * and isAccepted to "Y", then calls acceptStock with the row's allotment id text and "ACCEPT";
 * anything that call throws is only printed. No just dismisses the dialog.
 */
package app.delivery2;

import android.content.DialogInterface;

import org.json.JSONException;

public final class AcceptStockDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final StockActionClickListener owner;

    public AcceptStockDialogClickListener(StockActionClickListener owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action){
            case 0:
                AcceptStockAdapter presenter = owner.presenter;
                presenter.position = owner.index;
                presenter.accept = 1;
                presenter.isAccepted = "Y";
                try {
                    presenter.acceptStock(owner.owner.stockAllotmentId.getText().toString(), "ACCEPT");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                dialog.dismiss();
        }
    }
}
