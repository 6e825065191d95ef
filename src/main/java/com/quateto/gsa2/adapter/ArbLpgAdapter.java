/*
 * Shows LPG-category ARB items as checkbox rows with a product name and a rate text, and forwards
 * each check change to the hosting ARBSalesActivity. Every bind attaches a new ArbCheckListener
 * with kind 1. That listener re-enters the adapter through the static dispatchChecked, then the
 * private handleChecked, which marks the bean and reports it to the activity under the tag LPG.
 * The caller's list is kept by reference rather than copied.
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

public class ArbLpgAdapter extends RecyclerView.Adapter<ArbLpgAdapter.ArbLpgHolder> {
    private List<ARBItemsBean> items;
    private Context context;

    /**
     * The context is cast to ARBSalesActivity only when a box is toggled, so any other context
     * fails at click time rather than here.
     */
    public ArbLpgAdapter(Context context, List<ARBItemsBean> item) {
        try {
            this.context = context;
            this.items = item;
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
    public ArbLpgHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Uses the same arbitemslist row layout as the other ARB adapters, which gives the holder
        // txt_item and txt_rate.
        View itemView = ErrorLogger.inflate(viewGroup, R.layout.arbitemslist, viewGroup, false);
        return new ArbLpgHolder(itemView);
    }

    public void bindHolder(ArbLpgHolder arbLpgHolder, int i) {
        try {
            // A bad index or null list throws here and is only logged below, which leaves the
            // reused row with its earlier contents.
            ARBItemsBean item = items.get(i);
            arbLpgHolder.checkBox.setText(item.getProductName());
            arbLpgHolder.rateText.setText(item.getTotalAmount());
            // Clears the old listener so the setChecked call below cannot report this row's state
            // against the item the view was previously bound to.
            arbLpgHolder.checkBox.setOnCheckedChangeListener(null);
            arbLpgHolder.checkBox.setChecked(item.isSelected());
            // Kind 1 tells ArbCheckListener to cast the owner to ArbLpgAdapter. The item and
            // position are those of this bind.
            arbLpgHolder.checkBox.setOnCheckedChangeListener(new ArbCheckListener(this, item, i, /* kind */ 1));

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
        // The selected flag is written first, so the activity receives a bean that already
        // reflects the change.
        item.setSelected(isChecked);
        ((ARBSalesActivity) context).toggleItemSelection(item, "LPG", position, isChecked);
    }

    /**
     * Gives ArbCheckListener access to the private handleChecked. 'that' has to be the
     * ArbLpgAdapter that created the listener.
     */
    public static void dispatchChecked(ArbLpgAdapter that, ARBItemsBean item, int position, CompoundButton v, boolean checked) {
        that.handleChecked(item, position, v, checked);
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list. The shared list's size at call time decides how many rows
        // exist.
        return items.size();
    }

    public static class ArbLpgHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView rateText;

        public ArbLpgHolder(@NonNull View itemView) {
            super(itemView);
            try {
                // A missing id leaves these fields null, and the failure then surfaces, and is
                // logged, on the first bind.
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
    public void onBindViewHolder(@NonNull ArbLpgHolder holder, int position) {
        // Hands off to bindHolder, whose catches keep a failing row from propagating the
        // exception.
        ArbLpgAdapter.this.bindHolder(holder, position);
    }
}
