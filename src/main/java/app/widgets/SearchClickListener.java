package app.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.lansabex.activity.delivery_boy.NavigationDelBoyActivity;
import com.lansabex.activity.godown_keeper.LanteLorDashboardActivity;
import com.quateto.gsa2.R;

import java.util.Locale;

import app.delivery2.AllottedOrdersAdapter;
import app.delivery2.OrderActionClickListener3;
import app.delivery2.OrderActionListener;
import app.lantelor.LanteLorFragment;
import session.SessionManager;

/**
 * Buttons of two SDS dialogs. Kinds 2 and 4: the cash memo search of the order update dialog
 * shows the consumer of the typed cash memo and the status buttons, or an alert when no order
 * carries it. Kind 5: the language dialog's OK stores the picked language (HI or EN), applies it
 * and starts the dashboard again.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final Object owner;
    public final View first;
    public final View second;
    public final Object third;
    public final int kind;

    public SearchClickListener(Object owner, View first, View second, Object third, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 5) {
            Fragment fragment = (Fragment) owner;
            Context context = fragment.getActivity();
            String language = ((RadioButton) first).isChecked() ? "HI" : ((RadioButton) second).isChecked() ? "EN" : null;
            if (language != null) {
                SessionManager.putValue("Language", language);
                Locale locale = new Locale(language.toLowerCase());
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.setLocale(locale);
                context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
            }
            Intent intent = new Intent(context, fragment instanceof LanteLorFragment ? LanteLorDashboardActivity.class : NavigationDelBoyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            ((Dialog) third).dismiss();
            return;
        }
        AllottedOrdersAdapter adapter = kind == 2 ? ((OrderActionClickListener3) owner).adapter : kind == 3 ? (AllottedOrdersAdapter) ((app.delivery2.OrderItemClickListener2) owner).presenter : ((OrderActionListener) owner).controller;
        String consumerName = adapter.localDb.getConsumerNameByCashMemo(((EditText) first).getText().toString().trim());
        if (!consumerName.equalsIgnoreCase("0")) {
            ((TextView) second).setText("Consumer Name : " + consumerName);
            ((LinearLayout) third).setVisibility(View.VISIBLE);
        } else {
            new AlertDialog.Builder(adapter.context).setTitle("Alert").setMessage(adapter.context.getResources().getString(R.string.EnterValidCashMemo))
                    .setPositiveButton("OK", (dialog, which) -> dialog.dismiss()).show();
        }
    }
}
