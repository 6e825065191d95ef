package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.lansabex.activity.delivery_boy.DelBoyStockTransferActivity;
import com.quateto.gsa2.R;

/**
 * The stock transfer screen's defective-count field (kind 2): the filled count shown is the filled
 * stock less the defective count typed; a count above the filled stock restores the full count,
 * warns and resets the field to "0".
 */
public final class FieldTextWatcher implements TextWatcher {
    public final DelBoyStockTransferActivity activity;
    public final int kind;

    public FieldTextWatcher(DelBoyStockTransferActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        try {
            int filledStock = activity.dbHelper.getFilledQuantity();
            int defectiveCount = text.length() > 0 ? Integer.parseInt(text.toString()) : 0;
            if (defectiveCount > 0) {
                if (defectiveCount <= filledStock) {
                    activity.filledTextView.setText(String.valueOf(filledStock - defectiveCount));
                } else {
                    activity.filledTextView.setText(String.valueOf(filledStock));
                    activity.showAlert("Alert !", activity.getResources().getString(R.string.InvalidDefectivecounts));
                    activity.defectiveEditText.setText("0");
                }
            } else if (defectiveCount <= 0) {
                activity.filledTextView.setText(String.valueOf(filledStock));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
