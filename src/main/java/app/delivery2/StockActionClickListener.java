/*
 * Handles a click on one of the two action buttons of a stock row in AcceptStockAdapter. Action 0
 * shows a non-cancelable Yes/No confirmation whose buttons are AcceptStockDialogClickListener with
 * 0 and 1. Any other action opens the reject dialog, where OK goes to RemarkSubmitClickListener
 * with the remark field. The adapter, row index and StockViewHolder2 are kept so those listeners
 * can read them from this object.
 */
package app.delivery2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.quateto.gsa2.R;

import app.widgets.ClickListener;

public final class StockActionClickListener implements View.OnClickListener {
    public final int action;
    public final AcceptStockAdapter presenter;
    public final int index;
    public final StockViewHolder2 owner;

    public StockActionClickListener(AcceptStockAdapter presenter, int index, StockViewHolder2 owner, int action) {
        this.action = action;
        this.presenter = presenter;
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action){
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(presenter.context);
                builder.setTitle(presenter.context.getResources().getString(R.string.Acceptstock));
                builder.setMessage(presenter.context.getResources().getString(R.string.DoyouwanttoAcceptstock));
                builder.setCancelable(false);
                builder.setPositiveButton("Yes", new AcceptStockDialogClickListener(this, 0));
                builder.setNegativeButton("No", new AcceptStockDialogClickListener(this, 1));
                builder.show();
                break;
            default:
                Dialog dialog = new Dialog(presenter.context);
                dialog.setContentView(R.layout.custom_dialog_cancel_stock);
                dialog.setTitle(presenter.context.getResources().getString(R.string.Rejectstock));
                // accept is set to 1 before the reject dialog is shown, the same value the accept
                // path sets.
                presenter.accept = 1;
                EditText etRemark = (EditText) dialog.findViewById(R.id.etRemark);
                ((Button) dialog.findViewById(R.id.btn_Cust_dialog_Cancel)).setOnClickListener(new ClickListener(4, dialog));
                ((Button) dialog.findViewById(R.id.btn_Cust_dialog_Ok)).setOnClickListener(new RemarkSubmitClickListener(this, etRemark, dialog, 0));
                dialog.show();
                // Called after show(), so the width and height set here apply to the dialog's
                // window as displayed.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
    }
}
