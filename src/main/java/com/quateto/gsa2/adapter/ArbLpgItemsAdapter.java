/*
 * Shows LPG items as checkboxes, each labelled with the product name beside its total amount, and
 * keeps each item's selected flag in step with its checkbox. Ticking or unticking a row writes the
 * new state onto the item and reports it to the ARBSalesActivity passed in as the context, along
 * with the tag "LPG" and the row position.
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

public class ArbLpgItemsAdapter extends RecyclerView.Adapter<ArbLpgItemsAdapter.MyViewHolder> {

    /**
     * Held by reference, so the selected flags set here are seen by whoever supplied the list. It
     * must be non-null, since getItemCount reads its size.
     */
    private List<ArbItemsModel.ARBItemsBean> arbItemsList;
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


    public ArbLpgItemsAdapter(Context context, List<ArbItemsModel.ARBItemsBean> cashMemoDetailsList) {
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
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            final ArbItemsModel.ARBItemsBean cData = arbItemsList.get(position);
            holder.txt_item.setText(cData.getProductName());
            holder.txt_rate.setText(cData.getTotalAmount());

            // The previous listener is detached before the checkbox is restored because a recycled
            // holder still carries the listener of the item it last showed. Without this step,
            // setChecked would report a change for that other item.
            holder.txt_item.setOnCheckedChangeListener(null);
            holder.txt_item.setChecked(cData.isSelected());

            holder.txt_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The context is cast to ARBSalesActivity only when the box changes. Any other
                    // context therefore fails at tap time, outside the surrounding try block.
                    cData.setSelected(isChecked);
                    ((ARBSalesActivity) mContext).selectedItem(cData,"LPG", position, isChecked);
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
