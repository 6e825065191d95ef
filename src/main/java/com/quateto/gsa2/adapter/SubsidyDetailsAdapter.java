/*
 * Shows an array of consumer subsidy payment records as cards in an adapter-backed list. getView
 * inflates the card layout only when no recycled view is offered. It caches the card's text views
 * in a SubsidyViewHolder stored as the view's tag, then fills every field from details[position].
 * The transaction amount is shown as a formatted currency value, and the error block appears only
 * when the message has visible text.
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

public class SubsidyDetailsAdapter extends BaseAdapter {
    Context context;
    /**
     * details belongs to this instance, so building another adapter leaves this one's rows as
     * they are.
     */
    private ConsumerSubsidyDetails[] details;
    /**
     * Built once from the constructor's context and reused for every new card.
     */
    private LayoutInflater inflater;
    /**
     * Overwritten on each getView call, so it holds the trimmed error text of the most recently
     * drawn row.
     */
    String lastError;

    public SubsidyDetailsAdapter(Context context, ConsumerSubsidyDetails[] details) {
        this.context = context;
        this.details = details;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return details.length;
    }

    @Override
    public Object getItem(int position) {
        return details[position];
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an id changes whenever a record moves to another index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // "#,###.##" groups thousands and keeps at most two decimals, with none forced. For
        // example, 1500 becomes "1,500" and 12345.678 becomes "12,345.68".
        final DecimalFormat formatter = new DecimalFormat("#,###.##");

        SubsidyViewHolder subsidyViewHolder;
        if (convertView == null) {
            // The holder lookups below run only for a newly inflated card; recycled cards reach
            // the same views through the tag.
            convertView = inflater.inflate(R.layout.cardview_subsidy_details, null);
            subsidyViewHolder = new SubsidyViewHolder();
            subsidyViewHolder.consumerNoText = (TextView) convertView.findViewById(R.id.edtConsNo);
            subsidyViewHolder.cashMemoNoText = (TextView) convertView.findViewById(R.id.edtCashMemoNo);
            subsidyViewHolder.cashMemoDateText = (TextView) convertView.findViewById(R.id.edtCashMemoDt);
            subsidyViewHolder.paymentTypeText = (TextView) convertView.findViewById(R.id.edtPaymentType);
            subsidyViewHolder.paymentStatusText = (TextView) convertView.findViewById(R.id.edtPaymentStatus);
            subsidyViewHolder.amountText = (TextView) convertView.findViewById(R.id.edtAmount);
            subsidyViewHolder.transDateText = (TextView) convertView.findViewById(R.id.edtTransDt);
            subsidyViewHolder.pgRefNoText = (TextView) convertView.findViewById(R.id.edtPgRefNo);
            subsidyViewHolder.paymentModeText = (TextView) convertView.findViewById(R.id.edtPaymentMode);
            subsidyViewHolder.beneficiaryNameText = (TextView) convertView.findViewById(R.id.edtBenfNAme);
            subsidyViewHolder.beneficiaryBankText = (TextView) convertView.findViewById(R.id.edtBenfBank);
            subsidyViewHolder.remarkText = (TextView) convertView.findViewById(R.id.edtRemark);
            subsidyViewHolder.errorMsgText = (TextView) convertView.findViewById(R.id.edtErrorMsg);
            subsidyViewHolder.errorLabelText = (TextView) convertView.findViewById(R.id.lblErrorMsg);

            convertView.setTag(subsidyViewHolder);

        }
        else {
            // Recycled views carry a SubsidyViewHolder tag because only the branch above creates
            // them.
            subsidyViewHolder = (SubsidyViewHolder) convertView.getTag();
        }

        final BigDecimal bd;
        final String finalAmount;
        Log.e("Position",String.valueOf(position));

        // Only the consumer number gets a null guard; the other fields go to setText as returned.
        subsidyViewHolder.consumerNoText.setText((details[position].getConsumerNo() == null) ? "" : details[position].getConsumerNo());
        subsidyViewHolder.cashMemoNoText.setText(details[position].getCashMemoNo());
        subsidyViewHolder.cashMemoDateText.setText(details[position].getCashMemoDt());
        subsidyViewHolder.paymentTypeText.setText(details[position].getTypeOfPayment());
        subsidyViewHolder.paymentStatusText.setText(details[position].getPaymentStatus());
         // TxnAmount must be a decimal number string, because BigDecimal throws on text it cannot
         // parse and nothing here catches that.
         bd = new BigDecimal(details[position].getTxnAmount());
         // The currency label comes from the R.string.Rs resource, followed by a space and the
         // formatted number.
         finalAmount = context.getString(R.string.Rs) + " " + formatter.format(bd);
        subsidyViewHolder.amountText.setText(finalAmount);
        subsidyViewHolder.transDateText.setText(details[position].getTxnDate());
        subsidyViewHolder.pgRefNoText.setText(details[position].getTxnRefNo());
        subsidyViewHolder.paymentModeText.setText(details[position].getPaymentMode());
        subsidyViewHolder.beneficiaryNameText.setText(details[position].getBeneficiaryName());

        // Trimming only decides visibility. A whitespace-only message hides the block, while a
        // real message is shown untrimmed below.
        lastError = (details[position].getErrorMessage() == null) ? "" : details[position].getErrorMessage().trim();

        if (!lastError.equals("")) {
            subsidyViewHolder.errorMsgText.setVisibility(View.VISIBLE);
            subsidyViewHolder.errorLabelText.setVisibility(View.VISIBLE);
            subsidyViewHolder.errorMsgText.setText(details[position].getErrorMessage());
        }
        else {
            // Both views are hidden explicitly because a recycled card may still show the previous
            // row's error.
            subsidyViewHolder.errorMsgText.setVisibility(View.GONE);
            subsidyViewHolder.errorLabelText.setVisibility(View.GONE);
        }

        subsidyViewHolder.beneficiaryBankText.setText(details[position].getBeneficiaryBank());
        subsidyViewHolder.remarkText.setText(details[position].getRemarks());

        return convertView;
    }

    public class SubsidyViewHolder {
        TextView consumerNoText, cashMemoNoText, cashMemoDateText, paymentTypeText, paymentStatusText,
                amountText, transDateText, pgRefNoText, paymentModeText, beneficiaryNameText,
                beneficiaryBankText, remarkText, errorMsgText, errorLabelText;
    }
}
