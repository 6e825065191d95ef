/*
 * Binds an array of cash memos to an adapter-backed list, with one inflated card per memo. getView
 * reuses a recycled card when it gets one, taking the cached TextViews from the view's tag.
 * Otherwise it inflates a new card and stores a new holder as the tag. Each bind fills the texts,
 * puts the currency label from resources before the amount, and colours the left frame by the
 * memo's status.
 */
package com.quateto.gsa2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.quateto.gsa2.R;
import com.quateto.gsa2.model.CashMemoDetails;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class CashMemoCardAdapter extends BaseAdapter {

    /**
     * The array set by this instance's constructor call.
     */
    private CashMemoDetails[] cashMemos;
    /**
     * Besides creating the inflater, the context is read on every bind to get the currency label
     * string.
     */
    Context context;
    private LayoutInflater inflater;

    public CashMemoCardAdapter(Context context, CashMemoDetails[] cashMemos) {
        this.context = context;
        this.cashMemos = cashMemos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count is the array length, so the array must be non-null before the list asks
        // for it.
        return cashMemos.length;
    }

    @Override
    public Object getItem(int i) {

        return cashMemos[i];
    }

    @Override
    public long getItemId(int i) {

        // The id is the position itself, so it names a slot in the array rather than a particular
        // memo.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CashMemoCardHolder cashMemoCardHolder;
        String statusStr = "";
        // Groups thousands and keeps at most two decimals, dropping trailing zeros: 1234.5 gives
        // "1,234.5" and 1000 gives "1,000".
        DecimalFormat df = new DecimalFormat("#,###.##");

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cardview_cashmemo, null);
            cashMemoCardHolder = new CashMemoCardHolder();
            cashMemoCardHolder.consNoView = (TextView) convertView.findViewById(R.id.edtConsNo);
            cashMemoCardHolder.consNameView = (TextView) convertView.findViewById(R.id.edtConsName);
            cashMemoCardHolder.memoShortNoView = (TextView) convertView.findViewById(R.id.edtMemoShortNo);
            cashMemoCardHolder.uqidView = (TextView) convertView.findViewById(R.id.edtUqid);
            cashMemoCardHolder.memoDateView = (TextView) convertView.findViewById(R.id.edtMemoDate);
            cashMemoCardHolder.amountView = (TextView) convertView.findViewById(R.id.edtAmount);
            cashMemoCardHolder.createdOnView = (TextView) convertView.findViewById(R.id.edtCreatedOn);
            cashMemoCardHolder.statusView = (TextView) convertView.findViewById(R.id.edtStatus);
            convertView.setTag(cashMemoCardHolder);
        } else {
            cashMemoCardHolder = (CashMemoCardHolder) convertView.getTag();
        }
        Log.e("Position", String.valueOf(position));
        // Only the consumer number is mapped from null to empty text; the other fields go to
        // setText as returned.
        cashMemoCardHolder.consNoView.setText(cashMemos[position].getConsumerNo() == null ? "" : cashMemos[position].getConsumerNo());
        cashMemoCardHolder.consNameView.setText(cashMemos[position].getConsumerName());
        cashMemoCardHolder.memoShortNoView.setText(cashMemos[position].getCashMemoNoShort());
        cashMemoCardHolder.uqidView.setText(cashMemos[position].getUniqueConsumerId());
        cashMemoCardHolder.memoDateView.setText(cashMemos[position].getCashMemoDate());
        // The amount goes through BigDecimal before formatting, so a value BigDecimal rejects
        // throws here and the card is not returned.
        BigDecimal amt = new BigDecimal(cashMemos[position].getAmount());
        String amountStr = context.getString(R.string.Rs);
        amountStr = amountStr.concat(" ").concat(df.format(amt));
        cashMemoCardHolder.amountView.setText(amountStr);
        cashMemoCardHolder.createdOnView.setText(cashMemos[position].getCreatedOn());
        // A null status becomes empty, so the comparisons below cannot throw and the card falls
        // back to white.
        statusStr = cashMemos[position].getCashMemoStatus() != null ? cashMemos[position].getCashMemoStatus() : "";
        cashMemoCardHolder.statusView.setText(statusStr);

        CardView cardLeftFrame = (CardView)convertView.findViewById(R.id.card_view_left);
        // Starts at white on every bind so that a recycled card that showed a coloured status does
        // not keep that colour; the matches ignore case, so "dc done" also turns green.
        int rowBkgrColor = Color.WHITE;
        if (statusStr.equalsIgnoreCase("DC Done")) {
            rowBkgrColor = Color.rgb(179,230,179);
        } else if (statusStr.equalsIgnoreCase("Cash Memo Returned")) {
            rowBkgrColor = Color.rgb(128,204,255);
        }
        cardLeftFrame.setBackgroundColor(rowBkgrColor);

        return convertView;

    }

    public class CashMemoCardHolder {
        TextView consNoView;
        TextView consNameView;
        TextView memoShortNoView;
        TextView uqidView;
        TextView memoDateView;
        TextView amountView;
        TextView createdOnView;
        TextView statusView;
    }

}
