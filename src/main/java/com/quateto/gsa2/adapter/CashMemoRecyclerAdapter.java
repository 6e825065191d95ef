/*
 * Feeds a RecyclerView with cash memos that a text filter can narrow. items keeps the full list
 * and filteredItems the rows on screen; both start as the same list, and the filter swaps
 * filteredItems and asks for a full refresh. Each bound row shows the consumer number, the
 * consumer name, the short memo number and a pay label. The label's text and colour show whether
 * the memo was paid online, paid cash on delivery, or is still unpaid. Tapping the label of an
 * unpaid row starts PayConsumerSearchActivity with the memo's details as extras; exceptions in
 * construction and binding are logged and swallowed.
 */
package com.quateto.gsa2.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import logging.ErrorLogger;

import com.quateto.gsa2.PayConsumerSearchActivity;
import com.quateto.gsa2.R;
import com.quateto.gsa2.model.CashMemoDetails;

import java.util.ArrayList;
import java.util.List;

public class CashMemoRecyclerAdapter extends RecyclerView.Adapter<CashMemoRecyclerAdapter.CashMemoViewHolder> implements Filterable {

    private Context context;
    /**
     * The full list as passed in; the filter reads it but the adapter never changes it.
     */
    private List<CashMemoDetails> items;
    /**
     * The rows currently shown: either the same object as items or a new list built by the filter,
     * which only ever holds elements of items.
     */
    private List<CashMemoDetails> filteredItems;
    /**
     * "Y" (once the missing PayimageStatic) opens the payment of the row's memo by its phi* names.
     * Any other value opens it with all the memo details. equals is called on this field, so a null value
     * stops binding in the catch and leaves the cell without a listener.
     */
    private String payImageFlag;
    public class CashMemoViewHolder extends RecyclerView.ViewHolder {
        public TextView consNoView;
        public TextView consNameView;
        public TextView memoDateView;
        public TextView payView;
        public TextView idConsNoView;
        public TextView idConsNameView;
        public TextView idCashMemoView;

        /**
         * An exception during lookup is only logged, so the holder can be built with null fields,
         * and binding such a holder then fails inside bindCashMemoRow's own catch.
         */
        public CashMemoViewHolder(View itemView) {
            super(itemView);

            try {
                this.consNoView = (TextView) itemView.findViewById(R.id.txt_consno);
                this.consNameView = (TextView) itemView.findViewById(R.id.txt_consname);
                this.memoDateView = (TextView) itemView.findViewById(R.id.txt_memodate);
                this.payView = (TextView) itemView.findViewById(R.id.txt_pay);
                this.idConsNoView = (TextView) itemView.findViewById(R.id.txtid_consno);
                this.idConsNameView = (TextView) itemView.findViewById(R.id.txtid_consname);
                this.idCashMemoView = (TextView) itemView.findViewById(R.id.txtid_cashmemo);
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
     * The list is stored without copying, so items and filteredItems start as one object and the
     * first display shows every memo.
     */
    public CashMemoRecyclerAdapter(Context context, List<CashMemoDetails> items,
                                   String payImage) {
        try {
            this.context = context;
            this.items = items;
            this.filteredItems = items;
            this.payImageFlag = payImage;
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
    public CashMemoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as DeliveredListAdapter.
        View itemView =
                ErrorLogger.inflate(parent, R.layout.cashmemo_recyclerlistitem, parent, false);
        return new CashMemoViewHolder(itemView);
    }

    public void bindCashMemoRow(CashMemoViewHolder holder, final int position) {
        try {
            // Reads from filteredItems, the list whose size getItemCount reports, so positions
            // match what is on screen.
            final CashMemoDetails item = filteredItems.get(position);

            holder.consNoView.setText(item.getConsumerNo());
            holder.consNameView.setText(item.getConsumerName());
            holder.memoDateView.setText(item.getCashMemoNoShort());

            // The online reference is checked first, so a memo with both an online and a cash on
            // delivery reference shows as paid online. Both references must be non-null; otherwise
            // the exception skips the rest of the bind, and the pay label and its listener stay as
            // a recycled holder last had them.
            if ((item.getTransactionRefNo()).length() > 0) {
                holder.payView.setText(context.getResources().getString(R.string.paid_online));
                holder.payView.setTextColor(Color.parseColor("#458E2C"));
            } else if ((item.getCodCashMemoRefNo()).length() > 0) {
                holder.payView.setText(context.getResources().getString(R.string.paid_cod));
                holder.payView.setTextColor(Color.parseColor("#3F51B5"));
            } else {
                // Unpaid memos get the pay text underlined over its whole length in red, marking
                // the one case a tap acts on.
                SpannableString spanString = new SpannableString(context.getResources().getString(R.string.pay));
                spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
                holder.payView.setText(spanString);
                holder.payView.setTextColor(Color.parseColor("#CC3636"));
            }

            // A new listener is set on every bind and captures this row's item, so a recycled
            // holder always opens the memo it now shows rather than an earlier one.
            if (payImageFlag.equals("Y")) {
                holder.payView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Paid memos only produce a log entry on tap; only a memo with both
                        // references empty opens the payment screen.
                        if ((item.getTransactionRefNo()).length() > 0 || (item.getCodCashMemoRefNo()).length() > 0) {
                            Log.v("## CMLA", "## CMLA IF TRUE");
                        } else {
                            Intent iCMPay = new Intent(context, PayConsumerSearchActivity.class);
                            iCMPay.putExtra("phiConsumerNo", item.getConsumerNo());
                            iCMPay.putExtra("phiCashMemoNo", item.getCashMemoNo());
                            // The context starts the activity directly without a new-task flag, so
                            // it is expected to be an Activity.
                            context.startActivity(iCMPay);
                        }
                    }
                });
            } else {
                holder.payView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ((item.getTransactionRefNo()).length() > 0 || (item.getCodCashMemoRefNo()).length() > 0) {
                            Log.v("## CMLA", "## CMLA IF TRUE");
                        } else {
                            Intent iCMPay;
                            iCMPay = new Intent(context, PayConsumerSearchActivity.class);
                            iCMPay.putExtra("phiConsumerNo", item.getConsumerNo());
                            iCMPay.putExtra("phiCashMemoNo", item.getCashMemoNo());
                            iCMPay.putExtra("phiConsumerName", item.getConsumerName());
                            iCMPay.putExtra("phiCashMemoNoShort", item.getCashMemoNoShort());
                            iCMPay.putExtra("phiConsumerMobile", item.getMobileNo());
                            iCMPay.putExtra("phiConsumerCashMemoDate", item.getCashMemoDate());
                            iCMPay.putExtra("phiConsumerAmount", item.getAmount());
                            context.startActivity(iCMPay);

                            Log.v("## CMLA", "## CMLA cData.getConsumerNo() : " + item.getConsumerNo());
                            Log.v("## CMLA", "## CMLA cData.getCashMemoNo() : " + item.getCashMemoNo());
                            Log.v("## CMLA", "## CMLA cData.getConsumerName() : " + item.getConsumerName());
                        }
                    }
                });
            }
            // Indexes the full list with a position from the filtered one; the filtered list is
            // never longer than items, so the index stays in range.
            Log.v("## cshMoDtilListAdapter", "## cashMemoDetailsListAdpter : " + items.get(position).getConsumerName());
            context.getSharedPreferences("HPCL_Survey", Context.MODE_PRIVATE);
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
        // Counts the filtered rows, so after a search only the matches are laid out.
        return filteredItems.size();
    }

    @Override
    public void onBindViewHolder(CashMemoViewHolder holder, int position) {
        bindCashMemoRow(holder, position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Runs off the UI thread, as Filter does for performFiltering; an empty query
                // returns the original items list itself rather than a copy.
                String charString = charSequence.toString();
                List<CashMemoDetails> result;
                if (charString.isEmpty()) {
                    result = items;
                } else {
                    ArrayList<CashMemoDetails> filteredList = new ArrayList<>();
                    // The name match ignores case but the number match does not: query "ram" keeps
                    // "Ramesh", and query "12" keeps consumer number "A1234"; every row needs a
                    // non-null name and number.
                    for (CashMemoDetails row : items) {

                        // match on consumer name or consumer number
                        if (row.getConsumerName().toLowerCase().contains(charString.toLowerCase()) || row.getConsumerNo().contains(charString)) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                // The list built above is handed to publishResults, which assigns it to
                // filteredItems on the UI thread.
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread, so filteredItems is only replaced there; the cast holds
                // because performFiltering always stores a List.
                filteredItems = (List<CashMemoDetails>) filterResults.values;

                // refresh the list with filtered data
                notifyDataSetChanged();
            }
        };
    }
}
