/*
 * Shows cash memo records with their eKYC status in a RecyclerView, narrows them by a search
 * string, and opens EKYCAuthActivity for a tapped row. The constructor keeps the caller's list
 * both as the full source and as the shown list. The Filter from getFilter scans the full source
 * on a worker thread, and publishResults swaps the shown list on the UI thread. Binding and click
 * handling both index the shown list, and the stored context is used to resolve status colours and
 * to start the activity.
 */
package com.quateto.gsa2.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.EKYCAuthActivity;
import com.quateto.gsa2.R;
import com.quateto.gsa2.model.CashMemoDetails;

import java.util.ArrayList;
import java.util.List;

public class EkycListAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Needed after construction: bindItem resolves status colours through it, and row clicks start
     * the activity with it.
     */
    private Context context;
    private String searchText = "";
    /**
     * Full source list that every search scans.
     */
    private List<CashMemoDetails> ekycList;
    /**
     * Rows on screen; this starts as the same object as ekycList and is replaced by each published
     * filter result.
     */
    private List<CashMemoDetails> filteredList;

    /**
     * Constructor method
     *
     * @param context          context
     * @param cashMemoDetails  cash memo details list
     * @param searchText       search text
     */
    public EkycListAdapter(Context context, List<CashMemoDetails> cashMemoDetails, String searchText){
        try {
            this.context = context;
            this.ekycList = cashMemoDetails;
            this.filteredList = cashMemoDetails;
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
     * View Holder method
     */
    public class EkycViewHolder extends RecyclerView.ViewHolder {
        public TextView consumerNoView;
        public TextView consumerNameView;
        public TextView addressView;
        public TextView memoDateView;
        public TextView ekycStatusView;
        public TextView idConsumerNoView;
        public TextView idConsumerNameView;
        public TextView idCashMemoView;

        /**
         * Constructor method
         *
         * @param itemView              item view
         */
        public EkycViewHolder(View itemView) {
            super(itemView);
            try {
                consumerNoView = itemView.findViewById(R.id.txt_consno);
                consumerNameView = itemView.findViewById(R.id.txt_consname);
                memoDateView = itemView.findViewById(R.id.txt_memodate);
                addressView = itemView.findViewById(R.id.txt_address);
                ekycStatusView = itemView.findViewById(R.id.txt_ekyc);
                idConsumerNoView = itemView.findViewById(R.id.txtid_consno);
                idConsumerNameView = itemView.findViewById(R.id.txtid_consname);
                idCashMemoView = itemView.findViewById(R.id.txtid_cashmemo);

                // The listener is set once per holder and reads the position at click time, so a
                // recycled holder opens the record it currently shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,  EKYCAuthActivity.class);
                        // Only the consumer number is passed on. The position is resolved against
                        // filteredList, so during a search it maps to the matched record.
                        intent.putExtra("consumerNo", filteredList.get(getAdapterPosition()).getConsumerNo());
                        // Tells the opened screen which list launched it.
                        intent.putExtra("cameFrom", "ekycList");
                        context.startActivity(intent);
                    }
                });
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
     * onCreateViewHolder
     *
     * @param parent              item view group
     * @param viewType            int
     * @return                    EkycViewHolder
     */
    @Override
    public EkycViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent supplies
        // the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ekyc_recyclerlistitem, parent, false);
        return new EkycViewHolder(itemView);
    }

    /**
     * onBindViewHolder method
     *
     * @param holder      view holder
     * @param position    int
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates EkycViewHolder.
        bindItem((EkycViewHolder) holder, position);
    }

    /*
     * Bind items
     */
    public void bindItem(EkycViewHolder holder, int position){
        try{
            final CashMemoDetails details = filteredList.get(position);
            // The span runs from 0 to length(), so the whole consumer number is drawn underlined.
            SpannableString mySpannableString = new SpannableString(details.getConsumerNo());
            mySpannableString.setSpan(new UnderlineSpan(), 0, mySpannableString.length(), 0);
            holder.consumerNoView.setText(mySpannableString);
            holder.consumerNameView.setText(details.getConsumerName());
            holder.addressView.setText(details.getConsumerAddress());
            // Here memoDateView receives the cash memo number, whereas the cash memo list puts the
            // transaction reference in its view of the same name.
            holder.memoDateView.setText(details.getCashMemoNo());
            holder.ekycStatusView.setText(details.getEKYCInfo());
            // This is an exact, case-sensitive match: only "NOT DONE" turns red, while null,
            // "DONE" or "not done" get the dark colour. The else branch is needed because holders
            // are recycled and would otherwise keep the red from an earlier row.
            if(details.getEKYCInfo() != null && details.getEKYCInfo().equals("NOT DONE")){
                holder.ekycStatusView.setTextColor(ContextCompat.getColor(context, R.color.iconTintRed));
            } else {
                holder.ekycStatusView.setTextColor(ContextCompat.getColor(context, R.color.item_profile_dark));
            }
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

    @Override
    public int getItemCount() {
        // Counts the shown list, so during a search this equals the number of matches.
        return filteredList.size();
    }

    /**
     * Get filter
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                // The query is not trimmed: a lone space is non-empty, so it keeps only names or
                // numbers that contain a space.
                String charString = charSequence.toString();
                List<CashMemoDetails> results;
                if (charString.isEmpty()) {
                    // An empty query hands back ekycList itself, which restores every record.
                    results = ekycList;
                } else {
                    // This local list shadows the field of the same name. The field is only
                    // updated in publishResults, on the UI thread.
                    ArrayList<CashMemoDetails> filteredList = new ArrayList<>();
                    for (CashMemoDetails cashMemoDetails : ekycList) {
                        // Names match case-insensitively and numbers by plain substring: "kum"
                        // keeps "Kumar", and "45" keeps consumer number "114578".
                        if(cashMemoDetails.getConsumerName().toLowerCase().contains(charString.toLowerCase())
                                || cashMemoDetails.getConsumerNo().contains(charString)){
                            filteredList.add(cashMemoDetails);
                        }
                    }

                    results = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                // Both branches return the list just chosen in results.
                filterResults.values = results;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread once matching is done; notifyDataSetChanged after the swap
                // makes RecyclerView recount and rebind every visible row.
                filteredList = (ArrayList<CashMemoDetails>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
