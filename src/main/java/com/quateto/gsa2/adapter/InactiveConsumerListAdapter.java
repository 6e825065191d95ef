/*
 * Shows inactive consumers in a RecyclerView with a search filter and two row actions. Tapping the
 * call icon dials the consumer's mobile number, and tapping elsewhere on the row opens
 * PMGKYConsumerSurvey for that consumer. The constructor keeps one list as both the full source
 * and the shown list. The Filter scans the full source off the UI thread, and publishResults
 * replaces the shown list. Binding and both click handlers index filteredConsumers, so they agree
 * with getItemCount.
 */
package com.quateto.gsa2.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.PMGKYConsumerSurvey;
import com.quateto.gsa2.R;
import com.quateto.gsa2.model.InactiveConsumer;

import java.util.ArrayList;
import java.util.List;

public class InactiveConsumerListAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Used to check the call permission and to start both the call and the survey activity.
     */
    private Context context;
    /**
     * Full source list that every search scans.
     */
    private List<InactiveConsumer> inactiveConsumers;
    /**
     * Rows on screen; this starts as the same object as inactiveConsumers and is replaced by each
     * published filter result.
     */
    private List<InactiveConsumer> filteredConsumers;

    /**
     * Constructor method
     *
     * @param context context
     * @param inactiveConsumers inactive consumers
     */
    public InactiveConsumerListAdapter(Context context, List<InactiveConsumer> inactiveConsumers){
        try {
            this.context = context;
            this.inactiveConsumers = inactiveConsumers;
            this.filteredConsumers = inactiveConsumers;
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
    public class InactiveConsumerViewHolder extends RecyclerView.ViewHolder {
        public TextView consumerNoView;
        public TextView consumerNameView;
        public TextView addressView;
        public TextView mobileView;
        public ImageView callButton;

        /**
         * Constructor method
         *
         * @param itemView              item view
         */
        public InactiveConsumerViewHolder(View itemView) {
            super(itemView);
            try {
                consumerNoView = itemView.findViewById(R.id.tv_consno);
                consumerNameView = itemView.findViewById(R.id.tv_consname);
                addressView = itemView.findViewById(R.id.tv_address);
                mobileView = itemView.findViewById(R.id.tv_mobile);
                callButton = itemView.findViewById(R.id.iv_call);
                // Both handlers are attached once per holder and read the position when clicked,
                // so a recycled holder acts on the row it currently shows.
                callButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        // NO_POSITION is returned when the holder has no valid adapter position,
                        // for example while its row is being removed. Indexing the list with it
                        // would throw, so the click is dropped.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // ACTION_CALL places the call directly instead of opening a dialler, which
                        // is why CALL_PHONE is checked before the intent is started.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + filteredConsumers.get(position).getConsumerMobile()));

                        // Without the granted permission the handler returns silently: nothing is
                        // dialled, and no permission request is made here.
                        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        context.startActivity(intent);

                    }
                });

                // A tap on the call icon is consumed by that icon's own listener, so only taps
                // elsewhere on the row reach this one.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Intent i = new Intent(context,PMGKYConsumerSurvey.class);
                        // The extra key is "ConsumerNo" with a capital C, which differs from the
                        // eKYC list's "consumerNo"; the receiving screen has to read this exact
                        // key.
                        i.putExtra("ConsumerNo",filteredConsumers.get(position).getConsumerNo());
                        context.startActivity(i);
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
     * @return                    InactiveConsumerViewHolder
     */
    @Override
    public InactiveConsumerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inactive_consumer_list_item, parent, false);
        return new InactiveConsumerViewHolder(itemView);
    }

    /**
     * onBindViewHolder method
     *
     * @param holder      view holder
     * @param position    int
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates InactiveConsumerViewHolder.
        bindItem((InactiveConsumerViewHolder) holder, position);
    }

    /*
     * Bind items
     */
    public void bindItem(InactiveConsumerViewHolder holder, int position){
        try{
            // Position indexes the shown list, so during a search it refers to the matched
            // consumer.
            final InactiveConsumer consumer = filteredConsumers.get(position);
            holder.consumerNoView.setText(consumer.getConsumerNo());
            holder.consumerNameView.setText(consumer.getConsumernName());
            // The three address parts are joined with no separator: "12 Main", "Road" and "Town"
            // give "12 MainRoadTown", and string concatenation writes a null part as "null".
            holder.addressView.setText(  consumer.getCosumerAddress1() +
                    consumer.getConsumerAddress2()+
                    consumer.getConsumerAddress3());
            holder.mobileView.setText(consumer.getConsumerMobile());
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
        // Counts the shown list, so while a query is active this equals the number of matches.
        return filteredConsumers.size();
    }

    /**
     * Get filter
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                // The query is not trimmed, so a trailing space only matches names or numbers that
                // contain that space.
                String charString = charSequence.toString();
                List<InactiveConsumer> result;
                if (charString.isEmpty()) {
                    // An empty query hands back inactiveConsumers itself, which brings back every
                    // consumer.
                    result = inactiveConsumers;
                } else {
                    ArrayList<InactiveConsumer> filteredList = new ArrayList<>();
                    for (InactiveConsumer consumer : inactiveConsumers) {
                        // Names match case-insensitively and numbers by plain substring: "dev"
                        // keeps "Devi", and "07" keeps consumer number "50712".
                        if(consumer.getConsumernName().toLowerCase().contains(charString.toLowerCase())
                                || consumer.getConsumerNo().contains(charString)){
                            filteredList.add(consumer);
                        }
                    }

                    // The field is left alone here; publishResults installs this list on the UI
                    // thread.
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread after performFiltering; the swap and notifyDataSetChanged
                // make RecyclerView recount and rebind the visible rows.
                filteredConsumers = (ArrayList<InactiveConsumer>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
