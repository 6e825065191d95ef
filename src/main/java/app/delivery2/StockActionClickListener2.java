/*
 * Handles the accept and reject buttons of one row in GodownStockAcceptAdapter, with mode 0 for
 * accept and any other mode for reject. Both first check the network. If there is none they show a
 * no-network dialog and leave the button enabled. Accept stores the row's accept button on the
 * adapter, disables it and asks for confirmation through AcceptStockConfirmListener. Reject stores
 * the row's cancel button as the adapter's rejectButton, disables it and opens a remark dialog.
 * Its submit goes to RemarkSubmitClickListener mode 1, which reads this listener's adapter,
 * position and holder.
 */
package app.delivery2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quateto.gsa2.R;

import network.NetworkUtils;

public final class StockActionClickListener2 implements View.OnClickListener {
    public final int mode;
    public final GodownStockAcceptAdapter adapter;
    /**
     * The row index captured when the listener was created. RemarkSubmitClickListener copies it
     * into the adapter's selectedPosition, so it must still match the row when the remark is
     * submitted.
     */
    public final int position;
    /**
     * Supplies the row's accept and cancel buttons here, and the transfer id that
     * RemarkSubmitClickListener reads.
     */
    public final StockHistoryViewHolder holder;

    public StockActionClickListener2(GodownStockAcceptAdapter godownStockAcceptAdapter, int position, StockHistoryViewHolder holder, int mode) {
        this.mode = mode;
        this.adapter = godownStockAcceptAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean networkAvailable;
        switch (this.mode) {
            case 0:
                networkAvailable = NetworkUtils.isNetworkAvailable(this.adapter.context);
                GodownStockAcceptAdapter godownStockAcceptAdapter = this.adapter;
                if (networkAvailable) {
                    // Stored on the adapter so StockAcceptResponseHandler can enable this same
                    // button again once the reply or error arrives.
                    godownStockAcceptAdapter.acceptButton = holder.acceptButton;
                    godownStockAcceptAdapter.acceptButton.setEnabled(false);
                    AlertDialog.Builder builder = new AlertDialog.Builder(godownStockAcceptAdapter.context);
                    builder.setTitle(R.string.accept_stock);
                    builder.setMessage(R.string.want_to_accept_stock);
                    builder.setCancelable(false);
                    // OK and Cancel both use AcceptStockConfirmListener and are told apart by
                    // modes 0 and 1.
                    builder.setPositiveButton("OK", new AcceptStockConfirmListener(this, 0));
                    builder.setNegativeButton("Cancel", new AcceptStockConfirmListener(this, 1));
                    builder.show();
                } else {
                    // With no network the button is not disabled and nothing is sent.
                    godownStockAcceptAdapter.showResultDialog(R.string.no_network, R.string.please_check_network, false);
                }
                break;
            default:
                networkAvailable = NetworkUtils.isNetworkAvailable(this.adapter.context);
                GodownStockAcceptAdapter godownStockAcceptAdapter2 = this.adapter;
                if (networkAvailable) {
                    // Stays disabled while the remark dialog is open. RemarkSubmitClickListener
                    // enables it again on submit, whether or not a remark was entered, and closing
                    // the dialog in any other way enables it too.
                    godownStockAcceptAdapter2.rejectButton = holder.cancelButton;
                    godownStockAcceptAdapter2.rejectButton.setEnabled(false);
                    // Inflated with no parent because the dialog takes it as its whole content
                    // below.
                    View viewInflate = LayoutInflater.from(godownStockAcceptAdapter2.context).inflate(R.layout.remark_dialog_layout, (ViewGroup) null);
                    // Declared final so the dismiss listener and the submit listener can refer to
                    // the same dialog.
                    final AlertDialog alertDialogCreate = new AlertDialog.Builder(godownStockAcceptAdapter2.context).create();
                    alertDialogCreate.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            adapter.rejectButton.setEnabled(true);
                        }
                    });
                    TextView textView = (TextView) viewInflate.findViewById(R.id.remarkDialogView);
                    // The size is in raw pixels. For a
                    // stored width of 1080 it is (int) 48.6 = 48 px. A missing "width" preference
                    // gives size 0.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (godownStockAcceptAdapter2.prefs.getInt("width", 0) * 0.045d));
                    textView.setTypeface(godownStockAcceptAdapter2.typeface);
                    final EditText editText = (EditText) viewInflate.findViewById(R.id.remarkEditText);
                    // The remark field and submit button get the same width-based size as the
                    // title, so all three match.
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (godownStockAcceptAdapter2.prefs.getInt("width", 0) * 0.045d));
                    editText.setTypeface(godownStockAcceptAdapter2.typeface);
                    Button button = (Button) viewInflate.findViewById(R.id.submitButton);
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (godownStockAcceptAdapter2.prefs.getInt("width", 0) * 0.045d));
                    button.setTypeface(godownStockAcceptAdapter2.typeface);
                    ((ImageView) viewInflate.findViewById(R.id.cancelDialogImageView)).setOnClickListener(new androidx.appcompat.widget.OrderRowClickListener(this, 4, alertDialogCreate));
                    button.setOnClickListener(new RemarkSubmitClickListener(this, editText, alertDialogCreate, 1));
                    // The animation style is put on the window attributes before show, so it
                    // applies when the dialog first appears.
                    alertDialogCreate.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                    // The inflated layout must be set before show so the dialog opens with the
                    // remark field and buttons in place.
                    alertDialogCreate.setView(viewInflate);
                    alertDialogCreate.show();
                } else {
                    godownStockAcceptAdapter2.showResultDialog(R.string.no_network, R.string.please_check_network, false);
                }
                break;
        }
    }
}
