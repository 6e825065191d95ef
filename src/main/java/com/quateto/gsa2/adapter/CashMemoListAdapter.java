/*
 * Shows cash memo records in a RecyclerView and narrows them by a search string. The constructor
 * keeps the caller's list both as the full source and as the shown list. The Filter from getFilter
 * scans the full source on a worker thread, and publishResults swaps the shown list on the UI
 * thread and redraws. onCreateViewHolder inflates a row and caches its four text views.
 * onBindViewHolder hands each position to bindItem, which reads from the shown list, so every
 * position refers to the filtered rows rather than to the full source.
 */
package com.quateto.gsa2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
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

public class CashMemoListAdapter extends RecyclerView.Adapter implements Filterable {
    private Context context;
    /**
     * Full source list; every search scans this one, so it keeps every record whatever the current
     * query is.
     */
    private List<CashMemoDetails> cashMemoList;
    /**
     * Rows on screen; this starts as the very same object as cashMemoList and is replaced, not
     * edited, each time a filter result is published.
     */
    private List<CashMemoDetails> filteredList;

    /**
     * Constructor method
     *
     * @param context          context
     * @param cashMemoDetails  cash memo details list
     */
    public CashMemoListAdapter (Context context, List<CashMemoDetails> cashMemoDetails){
        try {
            this.context = context;
            this.cashMemoList = cashMemoDetails;
            // Sharing one reference means an unfiltered adapter shows the caller's list itself,
            // not a copy of it.
            this.filteredList = cashMemoList;
        } catch (NullPointerException e) {
            Log.v("Null pointer Exception:", "## Error : " + e);
        } catch (IllegalStateException e) {
            Log.v("Illegal State Exception:", "## Error : " + e);
        } catch (SecurityException e) {
            Log.v("Security Exception:", "## Error : " + e);
        } catch (Exception e) {
            Log.v("## General Exception", "## Error : " + e);
        }
    }

    /**
     * View Holder
     */
    public class CashMemoViewHolder extends RecyclerView.ViewHolder {
        public TextView consumerNoView;
        public TextView consumerNameView;
        public TextView memoDateView;
        public TextView payStatusView;

        /**
         * Constructor method
         *
         * @param itemView              item view
         */
        public CashMemoViewHolder(View itemView) {
            super(itemView);
            try {
                // Views are looked up once per holder and reused for every position the holder is
                // later bound to.
                consumerNoView = itemView.findViewById(R.id.txt_consno);
                consumerNameView = itemView.findViewById(R.id.txt_consname);
                memoDateView = itemView.findViewById(R.id.txt_memodate);
                payStatusView = itemView.findViewById(R.id.txt_pay);
            } catch (NullPointerException e) {
                Log.v("Null pointer Exception:", "## Error : " + e);
            } catch (IllegalStateException e) {
                Log.v("Illegal State Exception:", "## Error : " + e);
            } catch (SecurityException e) {
                Log.v("Security Exception:", "## Error : " + e);
            } catch (Exception e) {
                Log.v("## General Exception", "## Error : " + e);
            }
        }
    }

    /**
     * onCreateViewHolder method
     *
     * @param parent               view group
     * @param viewType             int
     * @return                     Cash Memo VH
     */
    @Override
    public CashMemoListAdapter.CashMemoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cashmemo_recyclerlistitem, parent, false);
        return new CashMemoListAdapter.CashMemoViewHolder(itemView);
    }

    /**
     * onBindViewHolder method
     *
     * @param holder      view holder
     * @param position    int
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CashMemoViewHolder.
        bindItem((CashMemoViewHolder) holder, position);
    }

    /**
     * Bind Item Method
     *
     * @param holder              Cash Memo VH
     * @param position            position
     */
    public void bindItem(CashMemoViewHolder holder, int position){
        try{
            // Position indexes the shown list, matching getItemCount, so during a search position
            // 0 is the first match rather than the first record.
            final CashMemoDetails details = filteredList.get(position);
            holder.consumerNoView.setText(details.getConsumerNo());
            holder.consumerNameView.setText(details.getConsumerName());
            // The date view is filled with the transaction reference number, not with a date.
            holder.memoDateView.setText(details.getTransactionRefNo());
            // The status text is the same for every row; no field of the record is read for it.
            holder.payStatusView.setText("Paid Online");
            Log.v("## cshMoDtilListAdapter", "## cashMemoDetailsListAdpter : "+details.getConsumerName());
        } catch(NullPointerException e){
            Log.v("Null pointer Exception:", "## Error : " + e);
        } catch(IllegalStateException e){
            Log.v("Illegal State Exception:", "## Error : " + e);
        } catch(SecurityException e){
            Log.v("Security Exception:", "## Error : " + e);
        } catch(Exception e){
            Log.v("## General Exception", "## Error : " + e);
        }
    }

    /**
     * getItemCount method
     *
     * @return       filteredList size
     */
    @Override
    public int getItemCount() {
        // Counts the shown list, so the row count drops to the number of matches while a query is
        // active.
        return filteredList.size();
    }

    /**
     * getFilter method
     *
     * @return       new Filter
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<CashMemoDetails> result;
                // An empty query hands back cashMemoList itself, which restores the whole list on
                // screen.
                if (charString.isEmpty()) {
                    result = cashMemoList;
                } else {
                    // This local list shadows the field of the same name. The field is updated
                    // only in publishResults, on the UI thread.
                    ArrayList<CashMemoDetails> filteredList = new ArrayList<>();
                    for (CashMemoDetails cashMemoDetails : cashMemoList) {
                        // Names match case-insensitively and numbers by plain substring: query
                        // "ram" keeps a row named "Ramesh", and "23" keeps consumer number "1234".
                        if(cashMemoDetails.getConsumerName().toLowerCase().contains(charString.toLowerCase())
                                || cashMemoDetails.getConsumerNo().contains(charString)){
                            filteredList.add(cashMemoDetails);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                // Both branches return the list held in result.
                filterResults.values = result;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread after performFiltering; replacing the reference and then
                // calling notifyDataSetChanged makes RecyclerView read getItemCount again and
                // rebind every visible row.
                filteredList = (ArrayList<CashMemoDetails>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
