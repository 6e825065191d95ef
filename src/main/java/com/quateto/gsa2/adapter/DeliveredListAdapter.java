/*
 * Feeds a RecyclerView with delivered cash memos, reusing the cash memo row layout with the pay
 * label fixed to "Delivered". items holds the full list and filteredItems the shown rows; both
 * start as the same list. The filter matches on consumer name or number, replaces filteredItems
 * and refreshes. The pay label's click listener is attached once per holder and finds its row at
 * tap time; it only logs the memo.
 */
package com.quateto.gsa2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import logging.ErrorLogger;

import com.quateto.gsa2.R;
import com.quateto.gsa2.model.CashMemoDetails;

import java.util.ArrayList;
import java.util.List;

public class DeliveredListAdapter extends RecyclerView.Adapter<DeliveredListAdapter.DeliveredViewHolder> implements Filterable {

    private Context context;
    /**
     * The full list as given; the filter reads it and nothing here changes it.
     */
    private List<CashMemoDetails> items;
    /**
     * The shown rows: items itself or a filter-built subset of it, read by binding, by the count
     * and by the tap listener.
     */
    private List<CashMemoDetails> filteredItems;

    public class DeliveredViewHolder extends RecyclerView.ViewHolder {
        public TextView consNoView;
        public TextView consNameView;
        public TextView memoDateView;
        public TextView payView;
        public DeliveredViewHolder(View itemView) {
            super(itemView);

            try {
                this.consNoView = (TextView) itemView.findViewById(R.id.txt_consno);
                this.consNameView = (TextView) itemView.findViewById(R.id.txt_consname);
                this.memoDateView = (TextView) itemView.findViewById(R.id.txt_memodate);
                this.payView = (TextView) itemView.findViewById(R.id.txt_pay);

                // Set once per holder rather than on each bind. The row is read from filteredItems
                // at tap time using getAdapterPosition(), so the listener is not rebuilt when the holder is
                // recycled.
                this.payView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // NO_POSITION is returned while the holder has no known place in the data,
                        // such as after a full refresh and before the next layout; returning here
                        // avoids indexing the list with -1.
                        int pos = getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The tap only logs the chosen memo; nothing is opened.
                        Log.v("## filteredCMList", "filteredCMList : " + filteredItems.get(pos));
                        CashMemoDetails cData;
                        cData = filteredItems.get(pos);
                        Log.v("## CMLA", "## CshMmoAdpter ConsumerName : " + cData.getConsumerName());
                    }
                });
            } catch (NullPointerException ne) {
                Log.v("Null pointer Exception:", "## Error : " + ne);
            } catch (IllegalStateException ise) {
                Log.v("Illegal State Exception:", "## Error : " + ise);
            } catch (SecurityException se) {
                Log.v("Security Exception:", "## Error : " + se);
            } catch (Exception e) {
                Log.v("## General Exception", "## Error : " + e);
            }

        }
    }

    /**
     * Stored without copying, so items and filteredItems start as one object and every memo is
     * shown.
     */
    public DeliveredListAdapter(Context context, List<CashMemoDetails> items) {
        try {
            this.context = context;
            this.items = items;
            this.filteredItems = items;
        } catch (NullPointerException ne) {
            Log.v("Null pointer Exception:", "## Error : " + ne);
        } catch (IllegalStateException ise) {
            Log.v("Illegal State Exception:", "## Error : " + ise);
        } catch (SecurityException se) {
            Log.v("Security Exception:", "## Error : " + se);
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e);
        }
    }

    @Override
    public DeliveredViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                ErrorLogger.inflate(parent, R.layout.cashmemo_recyclerlistitem, parent, false);
        return new DeliveredViewHolder(itemView);
    }

    /**
     * Sets texts only; the label's listener already comes from the holder, so a recycled holder
     * needs nothing more.
     */
    public void bindDeliveredRow(DeliveredViewHolder holder, int position) {
        try {
            final CashMemoDetails item = filteredItems.get(position);

            holder.consNoView.setText(item.getConsumerNo());
            holder.consNameView.setText(item.getConsumerName());
            holder.memoDateView.setText(item.getCashMemoNoShort());
            // A fixed literal replaces the label, so every row reads "Delivered" whatever its
            // payment references.
            holder.payView.setText("Delivered");
            // Indexes the full list with a filtered position; the filtered list is never longer,
            // so the index stays in range.
            Log.v("## cshMoDtilListAdapter", "## cashMemoDetailsListAdpter : " + items.get(position).getConsumerName());

        } catch (NullPointerException ne) {
            Log.v("Null pointer Exception:", "## Error : " + ne);
        } catch (IllegalStateException ise) {
            Log.v("Illegal State Exception:", "## Error : " + ise);
        } catch (SecurityException se) {
            Log.v("Security Exception:", "## Error : " + se);
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the filtered rows, so a search lays out only its matches.
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(DeliveredViewHolder holder, int position) {
        bindDeliveredRow(holder, position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<CashMemoDetails> result;
                // An empty query hands back items itself, restoring the full list without copying.
                if (charString.isEmpty()) {
                    result = items;
                } else {
                    ArrayList<CashMemoDetails> filteredList = new ArrayList<>();
                    // The name match ignores case and the number match does not: "ram" keeps
                    // "Ramesh", and "12" keeps consumer number "A1234"; every row needs a non-null
                    // name and number.
                    for (CashMemoDetails row : items) {

                        // match on consumer name or consumer number
                        if (row.getConsumerName().toLowerCase().contains(charString.toLowerCase()) || row.getConsumerNo().contains(charString)) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                // The result carries the list chosen above; publishResults assigns it to filteredItems.
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread, so filteredItems changes only there, where binding, the
                // count and the tap listener read it.
                filteredItems = (ArrayList<CashMemoDetails>) filterResults.values;

                // refresh the list with filtered data
                notifyDataSetChanged();
            }
        };
    }
}
