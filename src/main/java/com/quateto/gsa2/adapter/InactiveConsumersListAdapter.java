/*
 * Shows inactive consumers as rows in a RecyclerView and lets the user call a consumer or open the
 * survey screen for one. The adapter holds two list references: the full list given at
 * construction and the list currently shown, which start as the same object. The filter from
 * getFilter scans the full list on a worker thread, and publishResults then swaps in the shown
 * list and redraws. Binding, the item count and both click handlers all index into the shown list,
 * so a position always refers to a filtered row.
 */
package com.quateto.gsa2.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.PMGKYConsumerSurvey;
import com.quateto.gsa2.R;
import com.quateto.gsa2.model.InactiveConsumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists inactive consumers in a RecyclerView. getFilter narrows the list by consumer name or
 * number. The rows shown always come from filteredConsumers.
 */
public class InactiveConsumersListAdapter extends RecyclerView.Adapter<InactiveConsumersListAdapter.MyViewHolder> implements Filterable
{
    private Context mContext;
    private List<InactiveConsumer> consumers;
    private List<InactiveConsumer> filteredConsumers;
    String mPhiConsumerNo = "";
    String mPhiCashMemoNo = "";
    String mPhiConsumerName = "" ;
    String languagePreference;

    /**
     * Both fields point at the caller's list object with no copy made, so until a filter result is
     * published, rows reflect that same list.
     */
    public InactiveConsumersListAdapter(Context context, List<InactiveConsumer> cDetailsList) {
        try {
            this.mContext  = context;
            this.consumers = cDetailsList;
            this.filteredConsumers = cDetailsList;
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tv_consno, tv_consname, tv_address, tv_mobile;
        public ImageView iv_call;

        /**
         * The click listeners are attached once per holder, not on each bind, and look up the row
         * at click time through getAdapterPosition, so a recycled holder acts on the row it
         * currently shows.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

          try{
              tv_consno  = itemView.findViewById(R.id.tv_consno);
              tv_consname  = itemView.findViewById(R.id.tv_consname);
              tv_address  = itemView.findViewById(R.id.tv_address);
              tv_mobile   = itemView.findViewById(R.id.tv_mobile);

              iv_call     = itemView.findViewById(R.id.iv_call);
              iv_call.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      int position = getAdapterPosition();
                      // NO_POSITION is reported while the holder is being removed or the data is
                      // changing; the click is dropped then instead of indexing the list with -1.
                      if (position == RecyclerView.NO_POSITION) {
                          return;
                      }
                      Intent intent = new Intent(Intent.ACTION_CALL);
                      // The mobile value is appended as it is to the scheme, so "12345" becomes
                      // "tel:12345".
                      intent.setData(Uri.parse("tel:"+filteredConsumers.get(position).getConsumerMobile()));
                      // Without the call permission the click is ignored
                      if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                          return;
                      }
                      // ACTION_CALL places the call directly instead of opening the dialer, which
                      // is why the CALL_PHONE check above must pass first.
                      mContext.startActivity(intent);
                  }
              });

              itemView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view)
                  {
                      int position = getAdapterPosition();
                      if (position == RecyclerView.NO_POSITION) {
                          return;
                      }
                      Intent intent = new Intent(mContext, PMGKYConsumerSurvey.class);
                      // Only the consumer number is passed, and the receiving screen can read it
                      // only under the key "ConsumerNo".
                      intent.putExtra("ConsumerNo",filteredConsumers.get(position).getConsumerNo());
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
        // Passing the parent with attachToRoot false applies the parent's layout params to the row
        // but leaves attaching it to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inactive_consumer_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        try {
            final InactiveConsumer cData = filteredConsumers.get(position);
            holder.tv_consno.setText(cData.getConsumerNo());
            holder.tv_consname.setText(cData.getConsumernName());
            // The three address parts are joined with no separator, so "A", "B" and "C" display as
            // "ABC".
            holder.tv_address.setText(cData.getCosumerAddress1()+cData.getConsumerAddress2()+cData.getConsumerAddress3());
            holder.tv_mobile.setText(cData.getConsumerMobile());
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // Counting the shown list keeps the row count in step with the list that onBindViewHolder
        // indexes.
        return filteredConsumers.size();
    }



    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<InactiveConsumer> resultList;
                // An empty query restores the full list object itself, not a copy of it.
                if (charString.isEmpty()) {
                    resultList = consumers;
                } else {
                    List<InactiveConsumer> filteredList = new ArrayList<>();
                    for (InactiveConsumer row : consumers) {
                        // The name match ignores case but the number match does not; the query
                        // "ram" matches the name "Ramesh", and "104" matches any consumer number
                        // containing "104".
                        if (row.getConsumernName().toLowerCase().contains(charString.toLowerCase()) || row.getConsumerNo().contains(charString) ) {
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
                filteredConsumers = (ArrayList<InactiveConsumer>) filterResults.values;
                // The whole list is redrawn because the new result can differ from the previous
                // one in any row.
                notifyDataSetChanged();
            }
        };
    }
}
