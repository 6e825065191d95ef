/*
 * Shows one payment card per element of an array, for a ListView-style widget. getView reuses a
 * recycled card when it gets one and finds its TextViews through a PaymentViewHolder kept as the
 * view's tag. It then writes every field of the payment at that position, showing null fields as
 * empty text and formatting the amount with a currency prefix.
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
import java.text.Format;

public class PaymentStatusAdapter extends BaseAdapter {

    /**
     * Used for the inflater and for the currency string put before each amount.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * payments belongs to this instance, so building another adapter leaves this one's rows as
     * they are.
     */
    private PaymentStatusDetails[] payments;

    /**
     * The array is held by reference, so the caller's later changes to its elements show on the
     * next redraw. A null array makes getCount throw.
     */
    public PaymentStatusAdapter(Context context, PaymentStatusDetails[] payments) {
        super();
        this.context = context;
        this.payments = payments;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return payments.length;
    }

    @Override
    public Object getItem(int position) {
        return payments[position];
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable if the array's order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Built on every call. The pattern groups thousands and keeps at most two decimals, with
        // no minimum integer digit: 1000 gives "1,000", 1234.567 gives "1,234.57" and 0.456 gives
        // ".46".
        Format nf = new DecimalFormat("#,###.##");
        PaymentViewHolder paymentViewHolder;
        // Only a fresh card pays for inflation and the eleven lookups, and recycled cards skip
        // both. With a null root, the card is not attached to anything.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.cardview_payment_details, null);
            paymentViewHolder = new PaymentViewHolder();

            paymentViewHolder.txnNo = convertView.findViewById(R.id.edtTxnNo);
            paymentViewHolder.payDate = convertView.findViewById(R.id.edtPayDate);
            paymentViewHolder.pgTransNo = convertView.findViewById(R.id.edtPgTransNo);
            paymentViewHolder.bookingSource = convertView.findViewById(R.id.edtSource);
            paymentViewHolder.refillOrderNo = convertView.findViewById(R.id.edtRefillRefNo);
            paymentViewHolder.amount = convertView.findViewById(R.id.edtAmount);
            paymentViewHolder.paymentStatus = convertView.findViewById(R.id.edtPayStatus);
            paymentViewHolder.pgRefNo = convertView.findViewById(R.id.edtPgRefNo);
            paymentViewHolder.utrNo = convertView.findViewById(R.id.edtUtrNo);
            paymentViewHolder.settlementStatus = convertView.findViewById(R.id.edtSettleStatus);
            paymentViewHolder.settlementDate = convertView.findViewById(R.id.edtSettleDate);

            // The tag is how the reuse branch finds these lookups again.
            convertView.setTag(paymentViewHolder);
        } else {
            // This assumes every recycled view came from this method, so its tag is a
            // PaymentViewHolder.
            paymentViewHolder = (PaymentViewHolder) convertView.getTag();
        }
        // Logs every position at error level on each call.
        Log.e("Position",String.valueOf(position));
        // Every text field below shows a null value as empty text, so a reused card never keeps
        // the previous payment's value.
        paymentViewHolder.txnNo.setText(payments[position].getHPGasTxnNo()==null?"":payments[position].getHPGasTxnNo());
        paymentViewHolder.payDate.setText(payments[position].getPaymentDate()==null?"":payments[position].getPaymentDate());
        paymentViewHolder.pgTransNo.setText(payments[position].getPGTransNo()==null?"":payments[position].getPGTransNo());
        paymentViewHolder.bookingSource.setText(payments[position].getBookingSource()== null?"":payments[position].getBookingSource());
        paymentViewHolder.refillOrderNo.setText(payments[position].getRefillOrderNo()==null?"":payments[position].getRefillOrderNo());
        // A non-empty getAmount() must hold decimal text. A non-numeric string makes the BigDecimal
        // constructor throw NumberFormatException, and nothing here catches it.
        String rawAmt = payments[position].getAmount();
        // The currency string comes first, then a space. For example, 1234.5 shows as that string
        // plus " 1,234.5". A missing or empty amount shows as empty text.
        String amount = rawAmt == null || rawAmt.isEmpty() ? "" : context.getString(R.string.Rs) + " " + nf.format(new BigDecimal(rawAmt));
        paymentViewHolder.amount.setText(amount);
        paymentViewHolder.paymentStatus.setText(payments[position].getPaymentStatus()==null?"":payments[position].getPaymentStatus());
        paymentViewHolder.pgRefNo.setText(payments[position].getPGRefNo()== null?"":payments[position].getPGRefNo());
        paymentViewHolder.utrNo.setText(payments[position].getUTRNo()==null?"":payments[position].getUTRNo());
        paymentViewHolder.settlementStatus.setText(payments[position].getSettlementStatus()==null?"":payments[position].getSettlementStatus());
        // Settlement date is the one field written with the test reversed (non-null first), and
        // the result is the same.
        paymentViewHolder.settlementDate.setText(payments[position].getSettlementDate()!=null? payments[position].getSettlementDate() :"");
        return convertView;
    }

    /**
     * A plain cache of one card's TextViews, with no behaviour of its own.
     */
    public class PaymentViewHolder {
        TextView txnNo;
        TextView payDate;
        TextView pgTransNo;
        TextView bookingSource;
        TextView refillOrderNo;
        TextView amount;
        TextView paymentStatus;
        TextView pgRefNo;
        TextView utrNo;
        TextView settlementStatus;
        TextView settlementDate;
    }
}
