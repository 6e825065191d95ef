/*
 * Lists staff areas as single text rows. Tapping a row passes that area's name, reference number
 * and code to the hosting SafetyInspectionAreaListActivity through onLocationSelected. Binding
 * only sets the label. The click listener is attached once per holder and reads the item at the
 * tapped position. For that, StaffAreaHolder is an inner class with access to the adapter's list
 * and context.
 */
package com.quateto.gsa2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;
import com.quateto.gsa2.SafetyInspectionAreaListActivity;
import com.quateto.gsa2.model.StaffArea;

import java.util.List;

import logging.ErrorLogger;

public class StaffAreaAdapter extends RecyclerView.Adapter<StaffAreaAdapter.StaffAreaHolder> {
    private List<StaffArea> items;
    private Context context;

    /**
     * The context must be a SafetyInspectionAreaListActivity, because row clicks cast it to that
     * type.
     */
    public StaffAreaAdapter(Context context, List<StaffArea> items) {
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
    public StaffAreaHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Each row uses spinner_item, whose tv_spinner view becomes the holder's label.
        View itemView = ErrorLogger.inflate(viewGroup, R.layout.spinner_item, viewGroup, false);
        return new StaffAreaHolder(itemView);
    }

    public void bindHolder(StaffAreaHolder staffAreaHolder, int i) {
        try {
            StaffArea item = items.get(i);
            // Only the name is shown. The reference number and code are read from the list only
            // when the row is tapped.
            staffAreaHolder.label.setText(item.getAreaName());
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
     * Read by the holder's click handler, where the result is cast to
     * SafetyInspectionAreaListActivity.
     */
    public Context getContext() {
        return context;
    }

    /**
     * A raw List, so each element is cast to StaffArea where it is used.
     */
    private List getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list. Its current size sets the row count.
        return items.size();
    }

    public class StaffAreaHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public StaffAreaHolder(@NonNull View itemView) {
            super(itemView);
            try {
                label = itemView.findViewById(R.id.tv_spinner);
                // The listener sits on the whole row view and survives rebinds, so one handler
                // serves whichever area the holder shows at tap time.
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SafetyInspectionAreaListActivity) getContext()).onLocationSelected(((StaffArea) getItems().get(getAdapterPosition())).getAreaName(),
                                (((StaffArea) getItems().get(getAdapterPosition())).getAreaRefNo()),
                                (((StaffArea) getItems().get(getAdapterPosition())).getAreaCode()));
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
    }

    @Override
    public void onBindViewHolder(@NonNull StaffAreaHolder holder, int position) {
        // Only forwards to bindHolder, which logs any failure instead of throwing.
        bindHolder(holder, position);
    }
}
