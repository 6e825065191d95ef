/*
 * Lists pending cash memos in a RecyclerView, with actions to call the consumer's mobile or IVRS
 * caller number, open a map for the consumer, and, for memos not marked "DC Done", open delivery
 * confirmation. The adapter keeps the full list and a shown list that begin as the same object;
 * getFilter replaces the shown list, and every bind and click reads rows from it by adapter
 * position. Binding decides per row which parts are visible: the "DC Done" label, the mobile and
 * IVRS rows, and the map icon, each keyed on the sentinel value "0". The map click copies the
 * row's details into adapter fields and builds its intent from them.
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

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.DeliveryConfirmation;
import com.quateto.gsa2.GMaps.ViewCashMemoMapsItemActivity;
import com.quateto.gsa2.NewDCListActivity;
import com.quateto.gsa2.R;
import com.quateto.gsa2.model.CashMemoDetails;

import java.util.ArrayList;
import java.util.List;

public class PendingCashMemoListAdapter extends RecyclerView.Adapter<PendingCashMemoListAdapter.MyViewHolder>
  implements Filterable{
    private Context mContext;
    private List<CashMemoDetails> cashMemoDetailsList;
    private List<CashMemoDetails> filteredCashMemoDetailsList;
    String mPhiConsumerNo = "";
    String mPhiCashMemoNo = "";
    String mPhiConsumerName = "" ;

    String consName = "";
    String consNumber = "";
    String consLat = "";
    String consLong = "";
    String consmobile = "";

    String languagePreference;

    /**
     * Both fields point at the caller's list object with no copy made, so until a filter result is
     * published the full and shown lists are one and the same.
     */
    public PendingCashMemoListAdapter(Context context, List<CashMemoDetails> cDetailsList) {
    try {
        this.mContext  = context;
        this.cashMemoDetailsList = cDetailsList;
        this.filteredCashMemoDetailsList = cDetailsList;
    }catch (Exception e) {
        e.printStackTrace();
    }
}

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView txt_consno, txt_consname, txt_memodate, txt_pay, tv_address;
        public TextView tv_mobile, tv_ivrs;
        LinearLayout ll_mobile, ll_ivrs;
        ImageView img_call, img_ivrs_call,img_viewMaps;

        /**
         * Listeners are attached once per holder and read getAdapterPosition at click time, so a
         * recycled holder always acts on the row it currently shows.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

          try{
              txt_consno  = itemView.findViewById(R.id.txt_consno);
              txt_consname  = itemView.findViewById(R.id.txt_consname);
              txt_memodate  = itemView.findViewById(R.id.txt_memodate);
              txt_pay     = itemView.findViewById(R.id.txt_pay);

              tv_mobile   = itemView.findViewById(R.id.tv_mobile);
              img_call     = itemView.findViewById(R.id.img_call);
              ll_mobile   = itemView.findViewById(R.id.ll_mobile);

              img_viewMaps     = itemView.findViewById(R.id.img_viewMaps);

              ll_ivrs   = itemView.findViewById(R.id.ll_ivrs);
              img_ivrs_call     = itemView.findViewById(R.id.img_ivrs_call);
              tv_ivrs   = itemView.findViewById(R.id.txt_ivrs);
              tv_address  = itemView.findViewById(R.id.txt_address);

              img_call.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      // NO_POSITION is reported while the holder is being removed or the data is
                      // changing; the click is dropped instead of indexing the list with -1.
                      if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                          return;
                      }
                      Intent intent = new Intent(Intent.ACTION_CALL);
                      // The mobile number is appended as it is, so "12345" dials "tel:12345".
                      intent.setData(Uri.parse("tel:"+filteredCashMemoDetailsList.get(getAdapterPosition()).getMobileNo()));
                      // Without the call permission the click is ignored
                      if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                          return;
                      }
                      mContext.startActivity(intent);
                  }
              });

              img_ivrs_call.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                          return;
                      }
                      Intent intent = new Intent(Intent.ACTION_CALL);
                      // This dials the row's IVRS caller ID, the second number, which binding
                      // shows only when it differs from the mobile number.
                      intent.setData(Uri.parse("tel:"+filteredCashMemoDetailsList.get(getAdapterPosition()).getIVRSCallerID()));
                      // Without the call permission the click is ignored
                      if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                          return;
                      }
                      mContext.startActivity(intent);
                  }
              });

              img_viewMaps.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                          return;
                      }
                      // The row's values are copied into adapter-level fields first, so those
                      // fields hold the last row whose map icon was tapped, and the intent below
                      // is built from them.
                      consName = filteredCashMemoDetailsList.get(getAdapterPosition()).getConsumerName();
                      consNumber = filteredCashMemoDetailsList.get(getAdapterPosition()).getConsumerNo();
                      consLat = filteredCashMemoDetailsList.get(getAdapterPosition()).getLatitude();
                      consLong = filteredCashMemoDetailsList.get(getAdapterPosition()).getLongitude();
                      // A null or "0" mobile number is sent as an empty string, the same "0"
                      // sentinel that hides the mobile row when binding.
                      if(filteredCashMemoDetailsList.get(getAdapterPosition()).getMobileNo()==null||filteredCashMemoDetailsList.get(getAdapterPosition())
                              .getMobileNo().equals("0")){
                          consmobile = "";
                      }else{
                          consmobile = filteredCashMemoDetailsList.get(getAdapterPosition()).getMobileNo();
                      }
                      Intent myIntent = new Intent(mContext, ViewCashMemoMapsItemActivity.class);
                             // These extra keys must match what ViewCashMemoMapsItemActivity
                             // reads, including the spelling "consLongitute". The source value is
                             // read from NewDCListActivity when the icon is tapped.
                             myIntent.putExtra("source", NewDCListActivity.source);
                             myIntent.putExtra("consName",consName);
                             myIntent.putExtra("consNumber",consNumber);
                             myIntent.putExtra("consLatitude",consLat);
                             myIntent.putExtra("consLongitute",consLong);
                             myIntent.putExtra("consMobile",consmobile);
                      mContext.startActivity(myIntent);

                  }
              });
          }catch (Exception e){
              e.printStackTrace();
          }

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving the attach to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cashmemo_recyclerlistitem_dc, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        try {
            // Binding reads from the shown list, the same list the click handlers index, so
            // positions match after filtering.
            final CashMemoDetails cData = filteredCashMemoDetailsList.get(position);
            holder.txt_consname.setText(cData.getConsumerName());
            holder.txt_memodate.setText(cData.getCashMemoNoShort());

            // A null status is treated as empty and so falls into the branch for memos that are
            // not done.
            String dcStatus = cData.getCashMemoStatus()==null?"":cData.getCashMemoStatus();

            // The status check ignores case, so "dc done" also counts. This branch sets no
            // underline and clears any click handler on the consumer number.
            if (dcStatus.equalsIgnoreCase("DC Done")) {
                holder.txt_consno.setOnClickListener(null);
                holder.txt_pay.setVisibility(View.VISIBLE);
                holder.txt_pay.setText("DC Done");
                holder.txt_consno.setText(cData.getConsumerNo());

            } else {
                // For a memo not yet done, the label is hidden and the whole consumer number is
                // underlined to mark it as tappable.
                holder.txt_pay.setVisibility(View.GONE);

                SpannableString content = new SpannableString(cData.getConsumerNo());
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                holder.txt_consno.setText(content);

                // A new listener is set on every bind and captures this row's cData, replacing the
                // one from whatever row the holder showed before; the DC Done branch clears it
                // with null for the same reason.
                holder.txt_consno.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty consumer number opens nothing and only logs.
                        if (cData.getConsumerNo().length() > 0) {
                            Intent myIntent = new Intent(mContext, DeliveryConfirmation.class);
                            // The receiving screen can read each value only under these exact
                            // extra names; cameFrom is always the fixed text
                            // "CashMemoListActivity" here.
                            myIntent.putExtra("cameFrom", "CashMemoListActivity");
                            myIntent.putExtra("consumerNo", cData.getConsumerNo());
                            myIntent.putExtra("unregMobile", cData.getUnRegMobileNo());
                            myIntent.putExtra("isUnregMobile", cData.getMobileNoMatchFlag());
                            myIntent.putExtra("consumerName", cData.getConsumerName());
                            myIntent.putExtra("consumerMobile", cData.getMobileNo());
                            myIntent.putExtra("consumerMemoNo", cData.getCashMemoNo());
                            myIntent.putExtra("consumerMemoDate", cData.getCashMemoDate());
                            myIntent.putExtra("consumerAmount", cData.getAmount());
                            myIntent.putExtra("uniqueConsumerId", cData.getUniqueConsumerId());
                            myIntent.putExtra("cashMemoNoShort", cData.getCashMemoNoShort());
                            myIntent.putExtra("consumerPaymentMode", cData.getPaymentMode());
                            myIntent.putExtra("lshco", cData.getSurakshaHoseChangeDate());
                            myIntent.putExtra("lmido", cData.getLastInspectionDate());
                            myIntent.putExtra("eshValidTill", cData.getSurakshaHoseValidity());
                            // The flag is sent as the string "true" or "false", not as a boolean
                            // extra, so it has to be read back as a string.
                            if (cData.isCylQtyEditable()) {
                                myIntent.putExtra("IsCylQtyEditable", "true");
                            }else{
                                myIntent.putExtra("IsCylQtyEditable", "false");
                            }


                            mContext.startActivity(myIntent);
                            Log.v("## CMLA","## CMLA cData.getConsumerNo() : "+cData.getConsumerNo());
                            Log.v("## CMLA","## CMLA cData.getCashMemoNo() : "+cData.getCashMemoNo());
                            Log.v("## CMLA","## CMLA cData.getConsumerName() : "+cData.getConsumerName());

                        } else {
                            Log.v("## CMLA", "## CMLA ELSE");

                        }

                    }
                });
            }
            // Every visibility below is set in both branches, so a recycled holder never keeps the
            // previous row's state.
            holder.tv_address.setText(cData.getConsumerAddress());


                // A mobile number of "0" means there is none, and the mobile row is hidden.
                if (!cData.getMobileNo().equals("0")) {
                    holder.ll_mobile.setVisibility(View.VISIBLE);
                    holder.tv_mobile.setText(cData.getMobileNo());
                } else {
                    holder.ll_mobile.setVisibility(View.GONE);
                }

                // The IVRS row shows only when the ID is not "0" and differs from the mobile
                // number; with mobile "12345", IVRS "12345" is hidden and IVRS "67890" is shown.
                if (!cData.getIVRSCallerID().equals("0")) {
                    if (!cData.getMobileNo().equals(cData.getIVRSCallerID())) {
                        holder.ll_ivrs.setVisibility(View.VISIBLE);
                        holder.tv_ivrs.setText(cData.getIVRSCallerID());
                    } else {
                        holder.ll_ivrs.setVisibility(View.GONE);
                    }
                } else {
                    holder.ll_ivrs.setVisibility(View.GONE);
                }
        
            // If either coordinate is "0" there is nothing to map; INVISIBLE rather than GONE
            // keeps the icon's space, so rows line up whether or not the icon shows.
            if(cData.getLatitude().equals("0")||cData.getLongitude().equals("0")){

                holder.img_viewMaps.setVisibility(View.INVISIBLE);
            }
            else{
                holder.img_viewMaps.setVisibility(View.VISIBLE);
            }
            Log.v("## cshMoDtilListAdapter","## cashMemoDetailsListAdpter : "+cData.getConsumerName());
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // Counting the shown list keeps the row count in step with the list that onBindViewHolder
        // indexes.
        return filteredCashMemoDetailsList.size();
    }



    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<CashMemoDetails> resultList;
                if (charString.isEmpty()) {
                    // An empty query restores the full list object itself, not a copy.
                    resultList = cashMemoDetailsList;
                } else {
                    List<CashMemoDetails> filteredList = new ArrayList<>();
                    for (CashMemoDetails row : cashMemoDetailsList) {
                        // The name match ignores case but the number match does not; "ram" matches
                        // "Ramesh", and "104" matches any consumer number containing "104".
                        if (row.getConsumerName().toLowerCase().contains(charString.toLowerCase()) || row.getConsumerNo().contains(charString) ) {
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
                // The whole list is redrawn because the new result can differ from the previous
                // one in any row.
                filteredCashMemoDetailsList = (ArrayList<CashMemoDetails>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
