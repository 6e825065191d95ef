/*
 * Binds an array of subsidy payment records to a ListView, with one card per record showing
 * consumer, cash memo, payment, transaction, beneficiary and error details. getView inflates the
 * card layout only when the list supplies no recycled view. It caches the card's text views in a
 * ViewHolder stored as the view's tag, and on every call it rewrites all fields from the record at
 * that position. The array is held by reference, and its length sets the row count.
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
import com.quateto.gsa2.model.ConsumerSubsidyDetails;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class SubsidyViewAdapter extends BaseAdapter {

    private ConsumerSubsidyDetails[]transactions;
    String errorMsg;
    private LayoutInflater layoutInflater;
    Context context;

    public SubsidyViewAdapter(Context context, ConsumerSubsidyDetails[] transactions) {
        this.context = context;
        this.transactions = transactions;
        layoutInflater = LayoutInflater.from(context);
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
        // The row index doubles as the item id, so ids do not stay with a record if the array
        // contents are reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Groups thousands with commas and keeps at most two decimals, dropping trailing zeros.
        // For example, 1234567.5 becomes 1,234,567.5, and 1234.567 rounds to 1,234.57 under the
        // default half-even rounding.
        DecimalFormat df = new DecimalFormat("#,###.##");

        final ViewHolder holder;
        if (convertView == null) {
            // With a null root, the inflater returns the card unattached, and the ListView adds it
            // itself.
            convertView = layoutInflater.inflate(R.layout.cardview_subsidy_details, null);
            holder = new ViewHolder();
            holder.edtConsNo = (TextView) convertView.findViewById(R.id.edtConsNo);
            holder.edtCashMemoNo = (TextView) convertView.findViewById(R.id.edtCashMemoNo);
            holder.edtCashMemoDt = (TextView) convertView.findViewById(R.id.edtCashMemoDt);
            holder.edtPaymentType = (TextView) convertView.findViewById(R.id.edtPaymentType);
            holder.edtPaymentStatus = (TextView) convertView.findViewById(R.id.edtPaymentStatus);
            holder.edtAmount = (TextView) convertView.findViewById(R.id.edtAmount);
            holder.edtTransDt = (TextView) convertView.findViewById(R.id.edtTransDt);
            holder.edtPgRefNo = (TextView) convertView.findViewById(R.id.edtPgRefNo);
            holder.edtPaymentMode = (TextView) convertView.findViewById(R.id.edtPaymentMode);
            holder.edtBenfNAme = (TextView) convertView.findViewById(R.id.edtBenfNAme);
            holder.edtBenfBank = (TextView) convertView.findViewById(R.id.edtBenfBank);
            holder.edtRemark = (TextView) convertView.findViewById(R.id.edtRemark);
            holder.edtErrorMsg = (TextView) convertView.findViewById(R.id.edtErrorMsg);
            holder.lblErrorMsg = (TextView) convertView.findViewById(R.id.lblErrorMsg);

            // The tag carries the holder, so a recycled view skips the findViewById lookups on
            // later calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Log.e("Position",String.valueOf(position));
        holder.edtConsNo.setText(transactions[position].getConsumerNo()==null?"":transactions[position].getConsumerNo());
        holder.edtCashMemoNo.setText(transactions[position].getCashMemoNo());
        holder.edtCashMemoDt.setText(transactions[position].getCashMemoDt());
        holder.edtPaymentType.setText(transactions[position].getTypeOfPayment());
        holder.edtPaymentStatus.setText(transactions[position].getPaymentStatus());

        // The amount is shown as the Rs string resource, a space and the formatted value. For an
        // amount of 2500, the card reads that prefix followed by 2,500.
        BigDecimal bigAmount = new BigDecimal(transactions[position].getTxnAmount());
        String payableAmount = context.getString(R.string.Rs)+" "+df.format(bigAmount);
        holder.edtAmount.setText(payableAmount);
        holder.edtTransDt.setText(transactions[position].getTxnDate());
        holder.edtPgRefNo.setText(transactions[position].getTxnRefNo());
        holder.edtPaymentMode.setText(transactions[position].getPaymentMode());
        holder.edtBenfNAme.setText(transactions[position].getBeneficiaryName());
        // errorMsg is one field shared by all rows and is overwritten on each getView call. The
        // trimmed text only decides visibility: a null or whitespace-only message hides both the
        // label and the value, while a non-blank one is displayed as received, untrimmed.
        errorMsg = (transactions[position].getErrorMessage()==null)?"":transactions[position].getErrorMessage().trim();
        if(!errorMsg.equals("")){
            holder.edtErrorMsg.setText(transactions[position].getErrorMessage());
            // recycled rows may have hidden these views
            holder.edtErrorMsg.setVisibility(View.VISIBLE);
            holder.lblErrorMsg.setVisibility(View.VISIBLE);
        }else{
            holder.edtErrorMsg.setVisibility(View.GONE);
            holder.lblErrorMsg.setVisibility(View.GONE);
        }
        holder.edtBenfBank.setText(transactions[position].getBeneficiaryBank());
        holder.edtRemark.setText(transactions[position].getRemarks());
        return convertView;
    }

    private class ViewHolder {
        TextView edtConsNo,edtCashMemoNo,edtCashMemoDt,edtPaymentType,edtPaymentStatus,edtAmount;
        TextView edtTransDt,edtPgRefNo,edtPaymentMode,edtBenfNAme,edtBenfBank,edtRemark,edtErrorMsg,lblErrorMsg;
    }
}
