/*
 * Lists consumers in a filterable RecyclerView for eKYC, showing each one's number, name and
 * suspect flag. Tapping a row opens AadhaarCaptureActivity for that row's consumer number, tagged
 * as coming from the eKYC list. Like the digital payments adapter, it keeps a full list and a
 * displayed list that start as the same object. Binding, counting and click lookups all index the
 * displayed list, and the Filter from getFilter swaps in a new displayed list without touching the
 * full one. Each bind also reads the language preference from private shared preferences.
 */
package com.quateto.gsa2.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.AadhaarCaptureActivity;
import com.quateto.gsa2.R;
import com.quateto.gsa2.model.CashMemoDetails;

import java.util.ArrayList;
import java.util.List;

public class EkycConsumerListAdapter extends RecyclerView.Adapter<EkycConsumerListAdapter.MyViewHolder> implements Filterable {
    /**
     * Employee-login flag taken from the constructor argument, which overwrites the "N" default.
     */
    private String isEmpLogin="N";
    String mPhiConsumerNo="";
    String mPhiCashMemoNo="";
    String mPhiConsumerName="";
    /**
     * Overwritten on every bind with the stored preference.
     */
    private String languagePreference = "";
    private Context mContext;
    private List<CashMemoDetails> cashMemoDetailsList;
    private List<CashMemoDetails> filteredCashMemoDetailsList;

    public EkycConsumerListAdapter(Context context, List<CashMemoDetails> cashMemoDetailsList, String isEmp) {
        try {
            this.mContext = context;
            this.cashMemoDetailsList = cashMemoDetailsList;
            this.filteredCashMemoDetailsList = cashMemoDetailsList;
            this.isEmpLogin = isEmp;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Finds the item's views and installs the click handler once per holder, so reused holders
     * keep the listener and only their bound data changes.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_consno, txt_consname, txt_memodate, txt_pay, txtid_consno, txtid_consname, txtid_cashmemo, txtid_pay, txtid_memodate;

        public MyViewHolder(View view) {
            super(view);
            try {
                txt_consno = (TextView) view.findViewById(R.id.txt_consno);
                txt_consname = (TextView) view.findViewById(R.id.txt_consname);
                txt_memodate = (TextView) view.findViewById(R.id.txt_memodate);
                txt_pay = (TextView) view.findViewById(R.id.txt_pay);
                // The pay column is hidden for every row in this list.
                txt_pay.setVisibility(View.GONE);
                txtid_consno = (TextView) view.findViewById(R.id.txtid_consno);
                txtid_consname = (TextView) view.findViewById(R.id.txtid_consname);
                // txtid_memodate holds the cash-memo label view; onBindViewHolder relabels it for
                // the suspect flag.
                txtid_memodate = (TextView) view.findViewById(R.id.txtid_cashmemo);
                // The listener reads the holder's adapter position at click time rather than a
                // captured one. A reused holder therefore opens the consumer it currently shows,
                // taken from the displayed (filtered) list.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent intent = new Intent(mContext,AadhaarCaptureActivity.class);
                        intent.putExtra("consumerNo", filteredCashMemoDetailsList.get(getAdapterPosition()).getConsumerNo());
                        intent.putExtra("cameFrom","ekycList");
                        mContext.startActivity(intent);

                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so RecyclerView attaches it and the
        // parent's layout params apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ekyc_recyclerlistitem, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            // position indexes the displayed list, the same list the click handler reads.
            CashMemoDetails cashMemoDetails = filteredCashMemoDetailsList.get(position);

            holder.txt_consno.setText(cashMemoDetails.getConsumerNo());
            holder.txt_consname.setText(cashMemoDetails.getConsumerName());
            // The memo-date slot is repurposed: its label becomes the literal "SuspectFlag" and
            // its value the row's suspect flag.
            holder.txtid_memodate.setText("SuspectFlag");
            holder.txt_memodate.setText(cashMemoDetails.getSuspectFlag());
            Log.v("## cshMoDtilListAdapter","## cashMemoDetailsListAdpter : " + cashMemoDetailsList.get(position).getConsumerName());
            // Read fresh on every bind, so a changed preference shows up the next time rows
            // rebind; the default is "English".
            SharedPreferences shardPrefs = mContext.getSharedPreferences("HPCL_Survey", Context.MODE_PRIVATE);
            languagePreference = shardPrefs.getString("LANGUAGE_PREFERENCE", "English");
            // Trimming plus the case-insensitive checks below mean a stored " hindi " still takes
            // the Hindi branch; English and any unlisted language take no branch.
            languagePreference = languagePreference.trim();
            Log.v("##CMLA", "## CMLA languagePreference :" + languagePreference);

            // localized labels are looked up but not applied to the views
            if (languagePreference.equalsIgnoreCase("Hindi")) {
                Log.v("##CMLA", "## CMLA HINDI languagePreference :" + languagePreference);
                // Each branch fetches the consumer-code, name and memo-number strings for its
                // language through the label views' resources.
                String mtransLang7 = holder.txtid_consno.getResources().getString(R.string.hin_cons_code);
                String mtransLang8 = holder.txtid_consname.getResources().getString(R.string.hin_name);
                String mtransLang9 = holder.txtid_memodate.getResources().getString(R.string.hin_memo_no);

            } else if (languagePreference.equalsIgnoreCase("Tamil")) {
                Log.v("##CMLA", "## CMLA Tamil languagePreference :" + languagePreference);
                String mtransLang7 = holder.txtid_consno.getResources().getString(R.string.tam_cons_code);
                String mtransLang8 = holder.txtid_consname.getResources().getString(R.string.tam_name);
                String mtransLang9 = holder.txtid_memodate.getResources().getString(R.string.tam_memo_no);

            } else if (languagePreference.equalsIgnoreCase("Telugu")) {
                Log.v("##CMLA", "## CMLA Telugu languagePreference :" + languagePreference);
                String mtransLang7 = holder.txtid_consno.getResources().getString(R.string.tel_cons_code);
                String mtransLang8 = holder.txtid_consname.getResources().getString(R.string.tel_name);
                String mtransLang9 = holder.txtid_memodate.getResources().getString(R.string.tel_memo_no);

            } else if (languagePreference.equalsIgnoreCase("Punjabi")) {
                Log.v("##CMLA", "## CMLA Punjabi languagePreference :" + languagePreference);
                String mtransLang7 = holder.txtid_consno.getResources().getString(R.string.punj_cons_code);
                String mtransLang8 = holder.txtid_consname.getResources().getString(R.string.punj_name);
                String mtransLang9 = holder.txtid_memodate.getResources().getString(R.string.punj_memo_no);

            } else if (languagePreference.equalsIgnoreCase("Odia")) {
                Log.v("##CMLA", "## CMLA Odia languagePreference :" + languagePreference);
                String mtransLang7 = holder.txtid_consno.getResources().getString(R.string.ody_cons_code);
                String mtransLang8 = holder.txtid_consname.getResources().getString(R.string.ody_name);
                String mtransLang9 = holder.txtid_memodate.getResources().getString(R.string.ody_memo_no);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public int getItemCount() {
        // Counts the displayed list, so it shrinks with the filter.
        return filteredCashMemoDetailsList.size();
    }
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Runs on a background thread; publishResults then runs on the main thread.
                String charString = charSequence.toString();
                List<CashMemoDetails> resultList;
                // An empty query brings back the full list object itself.
                if (charString.isEmpty()) {
                    resultList = cashMemoDetailsList;
                } else {
                    List<CashMemoDetails> filteredList = new ArrayList<>();
                    // Names are compared lowercased on both sides, while consumer numbers are
                    // matched case-sensitively against the raw query. So "gas" matches a name
                    // "City Gas Agency" and "045" matches number "10452".
                    for (CashMemoDetails row : cashMemoDetailsList) {
                        // match on consumer name or consumer number
                        if (row.getConsumerName().toLowerCase().contains(charString.toLowerCase()) || row.getConsumerNo().contains(charSequence)) {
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
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // From here on, binding, counting and clicks use the published list;
                // notifyDataSetChanged redraws all visible rows.
                filteredCashMemoDetailsList = (ArrayList < CashMemoDetails >) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
