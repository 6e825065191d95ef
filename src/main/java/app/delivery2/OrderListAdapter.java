/*
 * RecyclerView adapter with two modes chosen by the constructor flag. Mode 0 shows item history
 * cards from ItemStockRefModel entries, and any other value shows trip cards from
 * ConsumerOrderDetailModel entries. The same mode drives creation, binding and count, so the list
 * must hold only its mode's model type or the casts in onBindViewHolder fail. The adapter also
 * exposes the preferences and typeface that both holder types read when styling their views.
 */
package app.delivery2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;

import java.util.ArrayList;

import app.database.SdsDatabase;
import app.model.ConsumerOrderDetailModel;
import app.model.ItemStockRefModel;
import session.SessionManager;
import logging.ErrorLogger;
import androidx.appcompat.app.AppCompatActivity;

public final class OrderListAdapter extends RecyclerView.Adapter {

    /**
     * Set once. RecyclerView's own view-type argument is never used, so every row of one adapter
     * gets the same layout.
     */
    public final int viewType;

    public final Context context;
    public final ArrayList items;

    public final SharedPreferences prefs;
    public final Typeface typeface;

    public OrderListAdapter(AppCompatActivity activity, int flag, ArrayList params) {
        super();
        this.viewType = flag;
        // Both branches set the same fields in the same way, so afterwards the flag matters only
        // through viewType.
        if (flag != 1) {
            this.context = activity;
            this.items = params;
            SdsDatabase localDb = new SdsDatabase(activity, 6);
            SessionManager appPrefs = new SessionManager(activity);
            // Holders read "width" from these preferences to size their text. If it is absent, the
            // text gets size 0.
            prefs = activity.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            this.typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Regular.ttf");
            return;
        }
        this.context = activity;
        this.items = params;
        SessionManager appPrefs = new SessionManager(activity);
        SdsDatabase localDb = new SdsDatabase(activity, 6);
        prefs = activity.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        this.typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Regular.ttf");
    }

    @Override
    public final int getItemCount() {
        // Both modes report the full list size, so an empty list shows no cards.
        switch (viewType) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (viewType) {
            case 0:
                ((HistoryEntryHolder) viewHolder).entryDateText.setText(((ItemStockRefModel) items.get(i)).entryDate);
                ((HistoryEntryHolder) viewHolder).itemDescriptionText.setText(((ItemStockRefModel) items.get(i)).itemShortDescription);
                ((HistoryEntryHolder) viewHolder).quantityText.setText(((ItemStockRefModel) items.get(i)).defectiveQuantity);
                break;
            // Divider visibility is set in both directions because holders are recycled. With 3
            // items, position 2 hides the divider and positions 0 and 1 show it, even if their
            // holder last served the final row.
            default:
                ((TripViewHolder) viewHolder).tripNo.setText(((ConsumerOrderDetailModel) items.get(i)).tripNo);
                ((TripViewHolder) viewHolder).todaysDelivered.setText(((ConsumerOrderDetailModel) items.get(i)).orderQuantity);

                // The last card shows no divider
                if (i == items.size() - 1)
                    ((TripViewHolder) viewHolder).divider.setVisibility(View.GONE);
                else
                    ((TripViewHolder) viewHolder).divider.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The int argument is ignored. The layout depends only on viewType, which matches the
        // holder cast in onBindViewHolder.
        switch (viewType) {
            case 0:
                return new HistoryEntryHolder(this, ErrorLogger.inflate(parent, R.layout.defective_item_history_card_view, parent, false));
            default:
                View view = LayoutInflater.from(context).inflate(R.layout.helper_trip_details_card, parent, false);
                return new TripViewHolder(this, view);
        }
    }

}
