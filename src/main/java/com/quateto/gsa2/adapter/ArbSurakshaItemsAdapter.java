/*
 * Lists Suraksha items as checkboxes with product name and total amount, but passes on only ticks.
 * When a row becomes checked, its item is marked selected and the ARBSalesActivity context
 * receives both selectedItem, tagged "SURAKSHA", and itemSelected(true). Unticking a row changes
 * only the checkbox: the item's selected flag and the activity are left as they were.
 */
package com.quateto.gsa2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.ARBSalesActivity;
import com.quateto.gsa2.R;
import com.quateto.gsa2.model.ArbItemsModel;

import java.util.List;

public class ArbSurakshaItemsAdapter extends RecyclerView.Adapter<ArbSurakshaItemsAdapter.MyViewHolder> {

    /**
     * Shared with the caller by reference; selection flags are written straight onto its elements,
     * and getItemCount needs it non-null.
     */
    private List<ArbItemsModel.ARBItemsBean> arbItemsList;
    private int selectedPosition = 0;
    private Context mContext;


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox txt_item;
        public TextView txt_rate;

        public MyViewHolder(View view) {
            super(view);

            try {
                txt_item = (CheckBox) view.findViewById(R.id.txt_item);
                txt_rate = (TextView) view.findViewById(R.id.txt_rate);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    public ArbSurakshaItemsAdapter(Context context, List<ArbItemsModel.ARBItemsBean> cashMemoDetailsList) {
        try {
            mContext = context;
            this.arbItemsList = cashMemoDetailsList;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.arbitemslist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            final ArbItemsModel.ARBItemsBean cData = arbItemsList.get(position);
            holder.txt_item.setText(cData.getProductName());
            holder.txt_rate.setText(cData.getTotalAmount());


            // Cleared first so that restoring the stored state on a recycled holder does not run
            // the listener left over from the row it showed before.
            holder.txt_item.setOnCheckedChangeListener(null);
            if (cData.isSelected()){
                holder.txt_item.setChecked(true);
            }else{
                holder.txt_item.setChecked(false);
            }


            holder.txt_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // The bind-time position is what the activity receives, and mContext must be an
            // ARBSalesActivity or the cast fails when the box is ticked.
            holder.txt_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // Only the checked transition is handled; an unchecked event falls through
                    // with no effect on the item or the activity.
                    if (isChecked) {
                        cData.setSelected(isChecked);
                        ((ARBSalesActivity) mContext).selectedItem(cData, "SURAKSHA", position, isChecked);
                        ((ARBSalesActivity) mContext).itemSelected(true);
                    }

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return arbItemsList.size();
    }
}
