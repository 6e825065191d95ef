/*
 * Lists cash memo stock rows in a RecyclerView and narrows them with a text filter on consumer
 * name or number. Two list fields share the work: the full list given to the constructor is the
 * filter's source, and the filtered list is what onBindViewHolder and getItemCount read. Both
 * start as the same reference, so until a filter result is published the adapter shows the full
 * list unchanged.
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

public class ViewStockListAdapter extends RecyclerView.Adapter<ViewStockListAdapter.MyViewHolder> implements Filterable {

    private List<CashMemoDetails> cashMemoDetailsList;
    private List<CashMemoDetails> filteredCashMemoDetailsList ;

    private Context mContext;

    String consName = "" ;
    String consNumber = "" ;
    String consLat = "" ;
    String consLong= "" ;
    String consmobile = "" ;

    String mPhiConsumerNo = "" ;
    String mPhiCashMemoNo = "" ;
    String mPhiConsumerName = "" ;
    String languagePreference ;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_item_desc, tv_opening_stock, tv_punching_quan, tv_bal_stock;


        public MyViewHolder(View v) {
            super(v);

            try {

                tv_item_desc = (TextView) v.findViewById(R.id.tv_item_desc);
                tv_opening_stock = (TextView) v.findViewById(R.id.tv_opening_stock);
                tv_punching_quan = (TextView) v.findViewById(R.id.tv_punching_quan);
                tv_bal_stock = (TextView) v.findViewById(R.id.tv_bal_stock);

            } catch (Exception e){
                e.printStackTrace();
            }

        }
    }



    public ViewStockListAdapter(Context mContext, List<CashMemoDetails> cashMemoDetailsList) {

        try {

            this.mContext = mContext;
            this.cashMemoDetailsList = cashMemoDetailsList;
            // Because both fields share one reference, an unfiltered adapter reflects the caller's
            // list directly. A non-empty query later replaces this field with a fresh list.
            this.filteredCashMemoDetailsList = cashMemoDetailsList;

        } catch (Exception e)  {
            e.printStackTrace();
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Create a new View
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_stock, parent, false);

            return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {

            // Get element from your dataset at this position and replace the contents of the view with that element

            CashMemoDetails cashMemoDetails  = filteredCashMemoDetailsList.get(position);

            holder.tv_item_desc.setText(cashMemoDetails.getItemDescription());
            // Each row sets only the item description and, in the balance stock view, the total
            // quantity.
            holder.tv_bal_stock.setText(cashMemoDetails.getTotalQty());

            Log.v("## cshMoDtilListAdapter", "## cashMemoDetailsListAdpter : "+ cashMemoDetails.getConsumerName());



        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the filtered list, so after a filter pass the RecyclerView sees only
        // the matching rows.
        return filteredCashMemoDetailsList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Under the Filter contract this runs on a worker thread and only builds a result.
                // The adapter's fields change later, in publishResults on the main thread.
                String charString = charSequence.toString();
                List<CashMemoDetails> resultList;

                if (charString.isEmpty()) {

                    // An empty query restores the full source list itself, not a copy.
                    resultList = cashMemoDetailsList;

                } else {

                    List<CashMemoDetails> filteredList = new ArrayList<>();
                    // Name matching ignores case on both sides, while the number match is
                    // case-sensitive. For query "ra", the name "Ravi" matches, and for query "45",
                    // the number "1234567" matches because it contains that run of digits.
                    for (CashMemoDetails row : cashMemoDetailsList) {

                        // match on consumer name or consumer number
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
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swapping the list and calling notifyDataSetChanged redraws every row, since the
                // adapter does not work out which rows changed.
                filteredCashMemoDetailsList = (ArrayList<CashMemoDetails>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
