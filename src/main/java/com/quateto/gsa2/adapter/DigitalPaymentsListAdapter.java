/*
 * Shows a filterable RecyclerView list of cash memos, each marked as paid online. The adapter
 * keeps a full list and a displayed list, which start as the same list object; onBindViewHolder
 * and getItemCount read only the displayed one. The Filter from getFilter builds a new displayed
 * list from the full list, and publishResults swaps it in and refreshes. Filtering never modifies
 * the full list.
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

public class DigitalPaymentsListAdapter extends RecyclerView.Adapter<DigitalPaymentsListAdapter.MyViewHolder> implements Filterable {
    String languagePreference;
    private Context mContext;
    private List<CashMemoDetails> cashMemoDetailsList;
    private List<CashMemoDetails> filteredCashMemoDetailsList;
    String mPhiConsumerNo="";
    String mPhiCashMemoNo="";
    String mPhiConsumerName="";

    public DigitalPaymentsListAdapter(Context context, List<CashMemoDetails> cashMemoDetailsList) {
        try {
            this.mContext = context;
            this.cashMemoDetailsList = cashMemoDetailsList;
            this.filteredCashMemoDetailsList = cashMemoDetailsList;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Holds the four TextViews of one inflated list item, looked up once when the holder is
     * created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_consno, txt_consname, txt_memodate, txt_pay;

        public MyViewHolder(View view) {
            super(view);
            try {
                txt_consno = (TextView) view.findViewById(R.id.txt_consno);
                txt_consname = (TextView) view.findViewById(R.id.txt_consname);
                txt_memodate = (TextView) view.findViewById(R.id.txt_memodate);
                txt_pay = (TextView) view.findViewById(R.id.txt_pay);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached (false), so RecyclerView adds it itself and
        // the item's layout params come from the parent.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cashmemo_recyclerlistitem, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // Position indexes the displayed list, so after filtering it is the row's place among
            // the matches, not in the full list.
            CashMemoDetails cashMemoDetails = filteredCashMemoDetailsList.get(position);

            holder.txt_consno.setText(cashMemoDetails.getConsumerNo());
            holder.txt_consname.setText(cashMemoDetails.getConsumerName());
            // The memo-date view shows the transaction reference number here.
            holder.txt_memodate.setText(cashMemoDetails.getTransactionRefNo());

            holder.txt_pay.setText("Paid Online");
            Log.v("## cshMoDtilListAdapter","## cashMemoDetailsListAdpter : " + cashMemoDetailsList.get(position).getConsumerName());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        return filteredCashMemoDetailsList.size();
    }
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Android runs this off the main thread, then hands the result to publishResults
                // on the main thread.
                String charString = charSequence.toString();
                List<CashMemoDetails> result;
                // An empty query restores the full list itself rather than a copy.
                if (charString.isEmpty()) {
                    result = cashMemoDetailsList;
                } else {
                    List<CashMemoDetails> filteredList = new ArrayList<>();
                    // Name matching lowercases both sides, but the consumer number is matched
                    // case-sensitively against the raw query: query "ab" matches name "ABC
                    // Traders", and query "34" matches number "12345".
                    for (CashMemoDetails row : cashMemoDetailsList) {
                        // match on consumer name or consumer number
                        if (row.getConsumerName().toLowerCase().contains(charString.toLowerCase()) || row.getConsumerNo().contains(charSequence)) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The published list becomes the one bound and counted; notifyDataSetChanged then
                // redraws every visible row.
                filteredCashMemoDetailsList = (ArrayList < CashMemoDetails >) results.values;
                notifyDataSetChanged();
            }
        };
    }

}
