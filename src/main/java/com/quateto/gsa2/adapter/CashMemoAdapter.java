/*
 * Feeds a RecyclerView with consumer cash-memo rows and lets the user narrow them by consumer name
 * or number. items holds the full list and filteredItems holds the rows on screen. Binding, the
 * item count and the ViewHolder tap handlers all read filteredItems by position, so one filter
 * pass changes all of them together. getFilter builds a Filter whose performFiltering picks
 * matching memos from items and whose publishResults swaps the result into filteredItems and
 * redraws. Taps open the dialer, a map screen or SafetyInspectionActivity for the tapped consumer.
 */
package com.quateto.gsa2.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.GMaps.ViewCashMemoMapsItemActivity;
import com.quateto.gsa2.NewDCListActivity;
import com.quateto.gsa2.R;
import com.quateto.gsa2.SafetyInspectionActivity;
import com.quateto.gsa2.model.CashMemoDetails;

import java.util.ArrayList;
import java.util.List;

public class CashMemoAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * items is the source that every filter pass searches and is not reassigned after
     * construction.
     */
    private List<CashMemoDetails> items;
    /**
     * Starts as the same list object as items; publishResults replaces it with each filter result.
     */
    private List<CashMemoDetails> filteredItems;

    private Context context;
    private String searchText = "";
    /**
     * These are adapter fields shared by all rows, so each map-icon tap overwrites all five and
     * they hold only the last tapped row's values.
     */
    String selectedConsumerName = "", selectedConsumerNo = "", selectedLatitude = "", selectedLongitude = "", selectedMobile = "";
    /**
     * Keeps the caller's list object itself rather than a copy, so later changes to that list
     * appear once refreshData or a filter pass redraws.
     */
    public CashMemoAdapter(Context context, List<CashMemoDetails> items, String trialSource) {
try{
        this.context = context;
        this.items = items;
        this.filteredItems = items;
}
catch (NullPointerException iOe) {
        Log.v("Null pointer Exception:", "## Error : " + iOe);
        }
        catch (IllegalStateException iOe) {
        Log.v("Illegal State Exception:", "## Error : " + iOe);

        }
        catch (SecurityException iOe) {
        Log.v("Security Exception:", "## Error : " + iOe);

        }
        catch (Exception iOe) {
        Log.v("## General Exception", "## Error : " + iOe);
        }
    }

    @Override
    public CashMemoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the same layout, so viewType is never consulted.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ekyc_recyclerlistitem, viewGroup, false);

        return new CashMemoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CashMemoViewHolder.
        CashMemoViewHolder cashMemoViewHolder = (CashMemoViewHolder) viewHolder;

        bindCashMemoItem(cashMemoViewHolder, position);
    }

    /**
     * Fills one row from filteredItems at position. An exception thrown partway is caught and
     * logged, so the steps after it are skipped and those views keep whatever the recycled holder
     * last showed.
     */
    public void bindCashMemoItem(CashMemoViewHolder holder, int position){
try {
    // memo is final so the click listener below keeps the memo bound here, unlike the ViewHolder
    // handlers, which look up the position at tap time.
    final CashMemoDetails memo = filteredItems.get(position);

    SpannableString underlinedConsumerNo = new SpannableString(memo.getConsumerNo());
    // The span runs from 0 to the text's length, so the whole consumer number is underlined.
    underlinedConsumerNo.setSpan(new UnderlineSpan(), 0, underlinedConsumerNo.length(), 0);

    holder.consumerNoText.setText(underlinedConsumerNo);
    holder.consumerNoText.setOnClickListener(new View.OnClickListener() {

        // the overridden onClick method
        @Override
        public void onClick(View v) {
            // An empty consumer number opens nothing; only the log line is written.
            if (memo.getConsumerNo().length()>0){
                Intent intent = new Intent(context, SafetyInspectionActivity.class);
                // These are the same two extras the whole-row tap sends.
                intent.putExtra("cameFrom", "safetyList");
                intent.putExtra("consumerNo", memo.getConsumerNo());
                context.startActivity(intent);
            }else {
                Log.v("## CMLA","## CMLA ELSE");
            }
        }
    });
    holder.consumerNameText.setText(memo.getConsumerName());
    String addStr = memo.getConsumerAddress();

    holder.addressText.setText(addStr);

    holder.ekycText.setText(memo.getEKYCInfo());

    // The null check comes first so a missing value gets the default colour. The match is exact
    // and case-sensitive, so "not done" would not turn red.
    if (memo.getEKYCInfo() != null && memo.getEKYCInfo().equals("NOT DONE")) {
        holder.ekycText.setTextColor(ContextCompat.getColor(context, R.color.iconTintRed));
    }
    else {
        holder.ekycText.setTextColor(ContextCompat.getColor(context, R.color.item_profile_dark));
    }
    // Null and empty both hide the whole cash-memo block instead of showing a blank value.
    if (memo.getCashMemoNoShort()==null || memo.getCashMemoNoShort().equals("") ){
        holder.cashMemoLayout.setVisibility(View.GONE);

    }
    else{
        holder.cashMemoLayout.setVisibility(View.VISIBLE);
        holder.memoDateText.setText(memo.getCashMemoNoShort());

    }

    // A mobile number of "0" means none is on record and hides the mobile block. A null mobile
    // number throws here, and the catch below ends binding for this row.
    if (!memo.getMobileNo().equals("0")){
        holder.mobileLayout.setVisibility(View.VISIBLE);
        holder.mobileText.setText(memo.getMobileNo());
    }
    else {
        holder.mobileLayout.setVisibility(View.GONE);

    }

    // The IVRS block is hidden when it has no number or would repeat the mobile number. For
    // example, mobile "9876543210" with IVRS "9876543210" shows only the mobile block.
    if (memo.getIVRSCallerID().equals("0") || memo.getMobileNo().equals(memo.getIVRSCallerID())){
        holder.ivrsLayout.setVisibility(View.GONE);
    }else {
        holder.ivrsLayout.setVisibility(View.VISIBLE);
        holder.ivrsText.setText(memo.getIVRSCallerID());

    }
    // Any value other than "0" shows the badge.
    if (memo.getIsSuvidhaClubOrder().equals("0"))
    {
        holder.suvidhaImage.setVisibility(View.GONE);
    }else {
        holder.suvidhaImage.setVisibility(View.VISIBLE);

    }

    // Either coordinate being "0" hides the map icon. INVISIBLE keeps the icon's space in the row,
    // unlike GONE.
    if (memo.getLatitude().equals("0")||memo.getLongitude().equals("0")){
        holder.viewMapsImage.setVisibility(View.INVISIBLE);
    }
    else{
        holder.viewMapsImage.setVisibility(View.VISIBLE);

    }
}
catch (NullPointerException iOe) {
        Log.v("Null pointer Exception:", "## Error : " + iOe);
        }
        catch (IllegalStateException iOe) {
        Log.v("Illegal State Exception:", "## Error : " + iOe);

        }
        catch (SecurityException iOe) {
        Log.v("Security Exception:", "## Error : " + iOe);

        }
        catch (Exception iOe) {
        Log.v("## General Exception", "## Error : " + iOe);
        }
    }

    @Override
    public int getItemCount() {
        // Counts filtered rows, so after a filter pass the list is only as long as the matches.
        return filteredItems.size();
    }

    /** Shows the list as it now stands. */
    public void refreshData() {
        // Redraws every row without diffing, from whatever filteredItems now holds.
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter with no state of its own; it works on the adapter's items
        // and filteredItems.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<CashMemoDetails> result;
                if (charString.isEmpty()) {
                    // An empty query restores the full list. Both branches fill a local list
                    // here, and publishResults assigns it to filteredItems.
                    result = items;
                } else {
                    List<CashMemoDetails> filteredList = new ArrayList<>();
                    for (CashMemoDetails memo : items) {
                        // Name matching ignores case, but number matching does not. For example,
                        // query "ram" matches name "RAMESH KUMAR", and query "234" matches
                        // consumer number "1234567".
                        if (memo.getConsumerName().toLowerCase().contains(charString.toLowerCase()) || memo.getConsumerNo().contains(charString)) {
                            filteredList.add(memo);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;

                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread, so swapping the list and notifying together keeps
                // getItemCount and binding in step.
                filteredItems = (ArrayList<CashMemoDetails>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Click handlers read filteredItems.get(getAdapterPosition()) at tap time, not the item bound earlier, so each
     * tap follows the current filter result.
     */
    public class CashMemoViewHolder extends RecyclerView.ViewHolder {

        public TextView consumerNoText, ekycText, consumerNameText, addressText, payText, memoDateText,mobileText,ivrsText;

        ImageView callImage,suvidhaImage, viewMapsImage,ivrsCallImage;
        LinearLayout  mobileLayout,ivrsLayout,cashMemoLayout;


        /**
         * Looks up the row's views once and wires four tap handlers. A failure here is logged, and
         * any views or handlers after it stay unset.
         */
        public CashMemoViewHolder(View itemView) {
            super(itemView);
            try {
            consumerNoText = itemView.findViewById(R.id.txt_consno);
            consumerNameText = itemView.findViewById(R.id.txt_consname);
            memoDateText = itemView.findViewById(R.id.txt_memodate);
            payText = itemView.findViewById(R.id.txt_pay);
            ekycText = itemView.findViewById(R.id.txt_ekyc);
            mobileText=itemView.findViewById(R.id.tv_mobile);
            callImage=itemView.findViewById(R.id.img_call);
                suvidhaImage=itemView.findViewById(R.id.iv_suvidha);
                mobileLayout=itemView.findViewById(R.id.ll_mobile);
                viewMapsImage=itemView.findViewById(R.id.img_viewMaps);
                ivrsLayout=itemView.findViewById(R.id.ll_ivrs);
                cashMemoLayout=itemView.findViewById(R.id.ll_cashMemo);
                ivrsCallImage=itemView.findViewById(R.id.img_ivrs_call);
                ivrsText=itemView.findViewById(R.id.txt_ivrs);


                addressText = itemView.findViewById(R.id.txt_address);

            callImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is not tied to an adapter item at the moment,
                    // for example during a removal. The tap is ignored rather than indexing
                    // filteredItems with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"+filteredItems.get(getAdapterPosition()).getMobileNo()));
                    // ACTION_DIAL needs no permission, so the dialer opens on every tap.
                    context.startActivity(intent);
                }
            });

            ivrsCallImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // Like the mobile icon, this opens the dialer on every tap, with the IVRS
                    // caller ID of the tapped row.
                    intent.setData(Uri.parse("tel:"+filteredItems.get(getAdapterPosition()).getIVRSCallerID()));
                    context.startActivity(intent);
                }
            });
            viewMapsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Each value is read again from the tapped row by its current position and
                    // stored into the adapter-wide selected fields.
                    selectedConsumerName=filteredItems.get(getAdapterPosition()).getConsumerName();
                    selectedConsumerNo=filteredItems.get(getAdapterPosition()).getConsumerNo();
                    selectedLatitude=filteredItems.get(getAdapterPosition()).getLatitude();
                    selectedLongitude=filteredItems.get(getAdapterPosition()).getLongitude();
                    // A null or "0" mobile number is sent as an empty string, matching how the row
                    // hides a "0" number.
                    selectedMobile=(filteredItems.get(getAdapterPosition()).getMobileNo()==null||filteredItems.get(getAdapterPosition()).getMobileNo().equals("0"))?"":filteredItems.get(getAdapterPosition()).getMobileNo();

                    Intent intent = new Intent(context,ViewCashMemoMapsItemActivity.class);
                    // source is read from a static field of NewDCListActivity at tap time.
                    intent.putExtra("source", NewDCListActivity.source);
                    intent.putExtra("consName", selectedConsumerName);
                    intent.putExtra("consNumber", selectedConsumerNo);
                    intent.putExtra("consLatitude", selectedLatitude);
                    intent.putExtra("consLongitute", selectedLongitude);
                    intent.putExtra("consMobile", selectedMobile);
                    context.startActivity(intent);

                }
            });

            // The whole-row tap opens the same screen as the consumer-number tap, without that
            // tap's empty-number check.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = new Intent(context, SafetyInspectionActivity.class);
                    intent.putExtra("consumerNo", filteredItems.get(getAdapterPosition()).getConsumerNo());
                    intent.putExtra("cameFrom", "safetyList");
                    context.startActivity(intent);
                }
            });}
            catch (NullPointerException iOe) {
            Log.v("Null pointer Exception:", "## Error : " + iOe);
            }
            catch (IllegalStateException iOe) {
            Log.v("Illegal State Exception:", "## Error : " + iOe);

            }
            catch (SecurityException iOe) {
            Log.v("Security Exception:", "## Error : " + iOe);

            }
            catch (Exception iOe) {
            Log.v("## General Exception", "## Error : " + iOe);
            }

        }

    }
}
