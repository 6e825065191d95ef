/*
 * Binds Suraksha-category ARB items to checkbox rows with a rate text and reports selections to
 * the hosting ARBSalesActivity under the tag SURAKSHA. Unlike the AUX and LPG adapters, it builds
 * its check listener inline as an anonymous class that captures the bound item and position. After
 * a selection is recorded, the listener also calls the activity's resetDatePicker. The caller's
 * list is stored by reference.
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

public class ArbSurakshaAdapter extends RecyclerView.Adapter<ArbSurakshaAdapter.ArbSurakshaHolder> {
    private List<ARBItemsBean> items;
    private Context context;

    /**
     * The context must be an ARBSalesActivity because the listener casts it. A wrong type surfaces
     * only when a box is checked.
     */
    public ArbSurakshaAdapter(Context context,List<ARBItemsBean> item) {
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
    public ArbSurakshaHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Shares the arbitemslist row layout, so the holder finds the same txt_item and txt_rate
        // views.
        View itemView = ErrorLogger.inflate(viewGroup,R.layout.arbitemslist,viewGroup,false);
        return new ArbSurakshaHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull ArbSurakshaHolder holder, int position) {
        bindHolder(holder,position);
    }

    /**
     * position is final so the anonymous listener can capture it. The value seen in a click is the
     * one from this bind.
     */
    public void bindHolder(ArbSurakshaHolder surakshaHolder, final int position) {
        try {
            // item is final for the same reason: the listener below keeps this exact bean.
            final ARBItemsBean item = items.get(position);
            surakshaHolder.checkBox.setText(item.getProductName());
            surakshaHolder.rateText.setText(item.getTotalAmount());
            // Removing the previous listener first stops the restore below from firing it against
            // the item this reused view last showed.
            surakshaHolder.checkBox.setOnCheckedChangeListener(null);
            // Restores the stored selection on every bind. The two branches together amount to
            // setChecked(item.isSelected()).
            if(item.isSelected()){
                surakshaHolder.checkBox.setChecked(true);
            }else{
                surakshaHolder.checkBox.setChecked(false);
            }

            surakshaHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // Attached after setChecked, so restoring the state above never triggers it.
            surakshaHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Only a selection is reported; unchecking does nothing here.
                    if(isChecked){
                        // The bean is marked before the activity is told. resetDatePicker runs
                        // only after toggleItemSelection has recorded the selection.
                        item.setSelected(isChecked);
                        ((ARBSalesActivity)getContext()).toggleItemSelection(item,"SURAKSHA", position,isChecked);
                        ((ARBSalesActivity)getContext()).resetDatePicker();
                    }


                }
            });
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

    /**
     * Gives the anonymous listener the stored context. The cast there throws a ClassCastException
     * for a non-ARBSalesActivity context, and this happens during the click, outside bindHolder's
     * try.
     */
    private Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list and reports its current size.
        return items.size();
    }

    public static class ArbSurakshaHolder extends RecyclerView.ViewHolder{
        public CheckBox checkBox;
        public TextView rateText;
        public ArbSurakshaHolder(@NonNull View itemView) {
            super(itemView);
            try {
                // findViewById yields null for a missing id. The first bind then fails with a
                // NullPointerException that bindHolder logs.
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
}
