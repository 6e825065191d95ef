/*
 * Fills a ListView with one card per payment transaction from a fixed array. getView inflates the
 * card layout only when no recycled view is offered, caches its text views in a ViewHolder stored
 * as the view's tag, and then writes every field of the transaction at that position, turning null
 * text into an empty string. The amount is parsed as a decimal and shown after the currency text
 * from resources, with thousands separators.
 */
package com.quateto.gsa2.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quateto.gsa2.R;
import com.quateto.gsa2.model.PaymentStatusDetails;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class PaymentStatusViewAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    Context context;
    private PaymentStatusDetails[] transactions;

    /**
     * The array is kept as given; count, item lookup and binding all read it directly, so its
     * length fixes the number of rows.
     */
    public PaymentStatusViewAdapter(Context aContext, PaymentStatusDetails[] transactions) {
        context = aContext;
        this.transactions = transactions;
        layoutInflater = LayoutInflater.from(aContext);
    }

    @Override
    public int getCount() {
        return transactions.length;
    }

    @Override
    public Object getItem(int position) {
        return transactions[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id names a slot in the array rather than a
        // particular transaction.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The pattern "#,###.##" groups thousands and keeps at most two decimals, dropping
        // trailing zeros: 12345.5 formats as "12,345.5" and 100.00 as "100".
        DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.cardview_payment_details, null);
            holder = new ViewHolder();
            holder.edtTxnNo = (TextView) convertView.findViewById(R.id.edtTxnNo);
            holder.edtPayDate = (TextView) convertView.findViewById(R.id.edtPayDate);
            holder.edtPgTransNo = (TextView) convertView.findViewById(R.id.edtPgTransNo);
            holder.edtSource = (TextView) convertView.findViewById(R.id.edtSource);
            holder.edtRefillRefNo = (TextView) convertView.findViewById(R.id.edtRefillRefNo);
            holder.edtAmount = (TextView) convertView.findViewById(R.id.edtAmount);
            holder.edtPayStatus = (TextView) convertView.findViewById(R.id.edtPayStatus);
            holder.edtPgRefNo = (TextView) convertView.findViewById(R.id.edtPgRefNo);
            holder.edtUtrNo = (TextView) convertView.findViewById(R.id.edtUtrNo);
            holder.edtSettleStatus = (TextView) convertView.findViewById(R.id.edtSettleStatus);
            holder.edtSettleDate = (TextView) convertView.findViewById(R.id.edtSettleDate);
            // Storing the holder as the tag is what lets the else branch reuse the view lookups
            // when the ListView passes back a recycled card.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Log.e("Position", "" + position);

        // Every field is set on every call, with an empty string standing in for null, so a
        // recycled card never keeps text from the transaction it showed before.
        holder.edtTxnNo.setText(transactions[position].getHPGasTxnNo() == null ? "" : transactions[position].getHPGasTxnNo());
        holder.edtPayDate.setText(transactions[position].getPaymentDate() == null ? "" : transactions[position].getPaymentDate());
        holder.edtPgTransNo.setText(transactions[position].getPGTransNo() == null ? "" : transactions[position].getPGTransNo());
        holder.edtSource.setText(transactions[position].getBookingSource() == null ? "" : transactions[position].getBookingSource());
        holder.edtRefillRefNo.setText(transactions[position].getRefillOrderNo() == null ? "" : transactions[position].getRefillOrderNo());

        // BigDecimal cannot parse an empty string, so a missing amount counts as zero
        String amtStr = transactions[position].getAmount() == null ? "0" : transactions[position].getAmount();
        // The amount must be plain decimal text such as "250.00"; any other non-null text makes
        // the BigDecimal constructor throw.
        BigDecimal amt = new BigDecimal(amtStr);

        // An amount of "1500" shows as the currency text, a space, and "1,500".
        String totamtStr = context.getString(R.string.Rs) + " " + decimalFormat.format(amt);
        holder.edtAmount.setText(totamtStr);
        holder.edtPayStatus.setText(transactions[position].getPaymentStatus() == null ? "" : transactions[position].getPaymentStatus());
        holder.edtPgRefNo.setText(transactions[position].getPGRefNo() == null ? "" : transactions[position].getPGRefNo());
        holder.edtUtrNo.setText(transactions[position].getUTRNo() == null ? "" : transactions[position].getUTRNo());
        holder.edtSettleStatus.setText(transactions[position].getSettlementStatus() == null ? "" : transactions[position].getSettlementStatus());
        holder.edtSettleDate.setText(transactions[position].getSettlementDate() == null ? "" : transactions[position].getSettlementDate());

        return convertView;
    }

    private class ViewHolder {
        TextView edtTxnNo;
        TextView edtPayDate;
        TextView edtPgTransNo;
        TextView edtSource;
        TextView edtRefillRefNo;
        TextView edtAmount;
        TextView edtPayStatus;
        TextView edtPgRefNo;
        TextView edtUtrNo;
        TextView edtSettleStatus;
        TextView edtSettleDate;
    }
}
