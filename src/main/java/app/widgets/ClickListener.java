package app.widgets;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.quateto.gsa2.R;

import app.delivery2.TripOrdersAdapter;
import app.lantelor.LanteLorFragment;
import session.SessionManager;

/**
 * Clicks of SDS views. Kind 4: the reject-stock dialog's cancel closes that dialog; kind 5: a trip
 * that is not allotted yet only says so; kind 6: the godown keeper's language label opens the
 * language dialog.
 */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 4:
                ((Dialog) owner).dismiss();
                return;
            case 5: {
                TripOrdersAdapter adapter = (TripOrdersAdapter) owner;
                new AlertDialog.Builder(adapter.context).setTitle("Alert")
                        .setMessage(adapter.context.getResources().getString(R.string.Tripisnotallotted))
                        .setPositiveButton("OK", (dialog, which) -> dialog.dismiss()).show();
                return;
            }
            default: {
                LanteLorFragment fragment = (LanteLorFragment) owner;
                Dialog dialog = new Dialog(fragment.activity);
                dialog.setContentView(R.layout.dialog_language);
                dialog.setTitle("Select Language");
                RadioButton english = dialog.findViewById(R.id.rbEnglish);
                RadioButton hindi = dialog.findViewById(R.id.rbHindi);
                Button ok = dialog.findViewById(R.id.btnOk);
                if (SessionManager.getLanguage().equals("EN")) {
                    hindi.setChecked(false);
                    english.setChecked(true);
                } else if (SessionManager.getLanguage().equals("HI")) {
                    hindi.setChecked(true);
                    english.setChecked(false);
                }
                ok.setOnClickListener(new SearchClickListener(fragment, hindi, english, dialog, 5));
                dialog.show();
            }
        }
    }
}
