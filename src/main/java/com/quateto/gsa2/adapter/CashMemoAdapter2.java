/*
 * Shows CashMemoDetails rows in a RecyclerView, putting each row's item description and total
 * quantity into the view_stock layout, and filters the rows by consumer name or consumer number.
 * The adapter keeps the full list in items and the visible list in filteredItems. Both start as
 * the same list object. Item count and binding read only filteredItems. The Filter from getFilter
 * builds a new visible list from items on a query, and publishResults swaps it in and redraws.
 * Exceptions in the constructor and while binding are logged through ErrorLogger instead of being
 * thrown.
 */
package com.quateto.gsa2.adapter;

import logging.ErrorLogger;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;
import com.quateto.gsa2.model.CashMemoDetails;

import java.util.ArrayList;
import java.util.List;

public class CashMemoAdapter2 extends RecyclerView.Adapter implements Filterable {
    private Context context;
    private List<CashMemoDetails> items;
    /**
     * List that positions and the item count refer to; it is the same reference as items until a
     * filter result is published.
     */
    private List<CashMemoDetails> filteredItems;



    public CashMemoAdapter2(Context context, List<CashMemoDetails> items) {
        try {
            this.context = context;
            this.items = items;
            this.filteredItems = items;
        }catch(NullPointerException e){
            Log.v("Null pointer Exception:",ErrorLogger.errorMessage("## Error : ",e));
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:",ErrorLogger.errorMessage("## Error : ",e));
        } catch (SecurityException e) {
            Log.v("Security Exception:",ErrorLogger.errorMessage("## Error : ",e));
        } catch (Exception e) {
            Log.v("## General Exception",ErrorLogger.errorMessage("## Error : ",e));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = ErrorLogger.inflate(parent,R.layout.view_stock,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds for holders made by onCreateViewHolder, which always builds this
        // adapter's ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    public void bindItem(ViewHolder holder, int position){

        try {
            // Position indexes the filtered list, so after filtering, position 0 is the first
            // match, not the first entry of items. If an exception stops binding partway, it is
            // only logged, and any text not yet set keeps its value from the holder's earlier
            // binding.
            CashMemoDetails data = filteredItems.get(position);
            holder.itemDesc.setText(data.getItemDescription());
            holder.balanceStock.setText(data.getTotalQty());
        }catch(NullPointerException e){
            Log.v("Null pointer Exception:",ErrorLogger.errorMessage("## Error : ",e));
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:",ErrorLogger.errorMessage("## Error : ",e));
        } catch (SecurityException e) {
            Log.v("Security Exception:",ErrorLogger.errorMessage("## Error : ",e));
        } catch (Exception e) {
            Log.v("## General Exception",ErrorLogger.errorMessage("## Error : ",e));
        }
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<CashMemoDetails> resultList;
                // An empty query yields the items list itself rather than a copy, so the visible
                // list becomes the full list again.
                if (charString.isEmpty()) {
                    resultList = items;
                } else {
                    List<CashMemoDetails> filteredList = new ArrayList<>();
                    for (CashMemoDetails row : items) {
                        // The name is matched case-insensitively and the number case-sensitively,
                        // both as substrings; for example "ram" matches the name "Ramesh", and
                        // "12" matches the number "A1234".
                        if (row.getConsumerName().toLowerCase().contains(charString.toLowerCase()) || row.getConsumerNo().contains(charString)) {
                            filteredList.add(row);
                        }
                    }
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // notifyDataSetChanged redraws every row because no per-row changes are computed.
                filteredItems = (ArrayList<CashMemoDetails>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    /**
     * Looks up four TextViews in the row layout once per holder; bindItem writes to itemDesc and
     * balanceStock.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView itemDesc;
        public TextView openingStock;
        public TextView punchingQuantity;
        public TextView balanceStock;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                itemDesc = (TextView) itemView.findViewById(R.id.tv_item_desc);
                openingStock = (TextView) itemView.findViewById(R.id.tv_opening_stock);
                punchingQuantity = (TextView) itemView.findViewById(R.id.tv_punching_quan);
                balanceStock = (TextView) itemView.findViewById(R.id.tv_bal_stock);
            }catch(NullPointerException e){
                Log.v("Null pointer Exception:",ErrorLogger.errorMessage("## Error : ",e));
            } catch (IllegalStateException e) {
                Log.v("Illegal State Exception:",ErrorLogger.errorMessage("## Error : ",e));
            } catch (SecurityException e) {
                Log.v("Security Exception:",ErrorLogger.errorMessage("## Error : ",e));
            } catch (Exception e) {
                Log.v("## General Exception",ErrorLogger.errorMessage("## Error : ",e));
            }
        }
    }
}
