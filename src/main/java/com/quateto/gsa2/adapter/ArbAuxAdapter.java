/*
 * Shows AUX-category ARB items as checkbox rows, each labelled with the product name and paired
 * with a rate text, and reports every check change to the hosting ARBSalesActivity. On each bind,
 * a fresh ArbCheckListener is attached to the row. That listener calls back through the static
 * dispatchChecked into the private handleChecked, which updates the bean and then notifies the
 * activity with the tag AUX. The list passed in is held by reference, so the adapter and its
 * caller share it.
 */
package com.quateto.gsa2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.ARBSalesActivity;
import com.quateto.gsa2.R;
import com.quateto.gsa2.model.ArbItemsModel.ARBItemsBean;

import java.util.List;

import logging.ErrorLogger;

public class ArbAuxAdapter extends RecyclerView.Adapter<ArbAuxAdapter.ArbAuxHolder> {
    private List<ARBItemsBean> items;
    private Context context;

    /**
     * The context must be an ARBSalesActivity. handleChecked casts it when a box changes, and a
     * wrong type fails there, during the click, outside any try.
     */
    public ArbAuxAdapter(Context context, List<ARBItemsBean> items) {
        try {
            this.context = context;
            this.items = items;
        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }
    }

    @NonNull
    @Override
    public ArbAuxHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built from the arbitemslist layout, and ArbAuxHolder then looks up its checkbox
        // and rate view in that row.
        View itemView = ErrorLogger.inflate(parent,
                R.layout.arbitemslist, parent, false);
        return new ArbAuxHolder(itemView);
    }

    public void bindHolder(ArbAuxHolder holder, int position) {
        try {
            // A null list or an out-of-range position throws here. The catches below log it and
            // leave the row showing whatever it held before.
            ARBItemsBean item = items.get(position);
            holder.checkBox.setText(item.getProductName());
            holder.rateText.setText(item.getTotalAmount());

            // The listener must be cleared before setChecked on a reused row. Otherwise setChecked
            // would fire the previous row's listener, marking that row's item and notifying the
            // activity with this row's state.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(item.isSelected());
            // Each bind creates a new listener that holds the item and position from this bind.
            // Kind 0 routes the change back to this adapter's dispatchChecked.
            holder.checkBox.setOnCheckedChangeListener(new ArbCheckListener(this, item, position, /* kind */ 0));

        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (SecurityException e) {
            Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
        } catch (Exception e) {
            Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
        }
    }

    private void handleChecked(ARBItemsBean item, int position, CompoundButton buttonView, boolean isChecked) {
        // The bean is updated before the activity is told, so toggleItemSelection already sees the
        // new selected value.
        item.setSelected(isChecked);
        ((ARBSalesActivity) context).toggleItemSelection(item, "AUX", position, isChecked);
    }

    /**
     * Public static entry point that lets ArbCheckListener reach the private handleChecked. The
     * 'that' argument must be the adapter that bound the row.
     */
    public static void dispatchChecked(ArbAuxAdapter that, ARBItemsBean item, int position, CompoundButton v, boolean checked) {
        that.handleChecked(item, position, v, checked);
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list. The list's current size is returned, so callers that change the
        // shared list must notify the adapter.
        return items.size();
    }

    public static class ArbAuxHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView rateText;

        public ArbAuxHolder(@NonNull View itemView) {
            super(itemView);
            try {
                // findViewById returns null if the layout lacks the id. The first bind then throws
                // a NullPointerException, which bindHolder logs.
                checkBox = itemView.findViewById(R.id.txt_item);
                rateText = itemView.findViewById(R.id.txt_rate);
            } catch (NullPointerException e) {
                Log.v("Null pointer Exception:", ErrorLogger.errorMessage("## Error : ", e));
            } catch (IllegalStateException e) {
                Log.v("Illegal State Exception:", ErrorLogger.errorMessage("## Error : ", e));
            } catch (SecurityException e) {
                Log.v("Security Exception:", ErrorLogger.errorMessage("## Error : ", e));
            } catch (Exception e) {
                Log.v("## General Exception", ErrorLogger.errorMessage("## Error : ", e));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ArbAuxHolder holder, int position) {
        // Only delegates, so all binding work and its error logging live in bindHolder.
        ArbAuxAdapter.this.bindHolder(holder, position);
    }
}
