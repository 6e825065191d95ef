/*
 * Shows a single cash memo as one card with the consumer number and name, the short memo number,
 * the unique consumer id, the memo date, the formatted amount and the empty cylinder count.
 * getView follows the same holder-in-tag reuse as the cash memo card adapter, but the card is
 * always white.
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

public class DcDetailsAdapter extends BaseAdapter {

    /**
     * Static, so every instance shares the memo: creating a second adapter replaces the memo the
     * first one shows on its next bind.
     */
    private static CashMemoDetails cashMemo;
    private LayoutInflater inflater;
    public class DcDetailsHolder {
        TextView consNoView;
        TextView consNameView;
        TextView memoShortNoView;
        TextView uqidView;
        TextView memoDateView;
        TextView amountView;
        TextView emptyCylinderView;
    }
    Context context;

    public DcDetailsAdapter(Context context, CashMemoDetails cashMemo) {
        this.context = context;
        this.cashMemo = cashMemo;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // Always one row, whatever the memo holds.
        return 1;
    }

    @Override
    public Object getItem(int i) {
        // Returns the Integer 1, not the memo.
        return 1;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DcDetailsHolder dcDetailsHolder;
        // Same pattern as the card list: 2500.75 gives "2,500.75".
        DecimalFormat df = new DecimalFormat("#,###.##");

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cardview_dcdetails, null);
            dcDetailsHolder = new DcDetailsHolder();
            dcDetailsHolder.consNoView = (TextView) convertView.findViewById(R.id.edtConsNo);
            dcDetailsHolder.consNameView = (TextView) convertView.findViewById(R.id.edtConsName);
            dcDetailsHolder.memoShortNoView = (TextView) convertView.findViewById(R.id.edtMemoShortNo);
            dcDetailsHolder.uqidView = (TextView) convertView.findViewById(R.id.edtUqid);
            dcDetailsHolder.memoDateView = (TextView) convertView.findViewById(R.id.edtMemoDate);
            dcDetailsHolder.amountView = (TextView) convertView.findViewById(R.id.edtAmount);
            dcDetailsHolder.emptyCylinderView = (TextView) convertView.findViewById(R.id.eTEmptyCylinderCnt);
            convertView.setTag(dcDetailsHolder);
        } else {
            dcDetailsHolder = (DcDetailsHolder) convertView.getTag();
        }
        Log.e("Position", String.valueOf(position));
        // Only a null consumer number is replaced by empty text.
        dcDetailsHolder.consNoView.setText(cashMemo.getConsumerNo() == null ? "" : cashMemo.getConsumerNo());
        dcDetailsHolder.consNameView.setText(cashMemo.getConsumerName());
        dcDetailsHolder.memoShortNoView.setText(cashMemo.getCashMemoNoShort());
        dcDetailsHolder.uqidView.setText(cashMemo.getUniqueConsumerId());
        dcDetailsHolder.memoDateView.setText(cashMemo.getCashMemoDate());
        // An amount BigDecimal rejects throws here, before the card is returned.
        BigDecimal amt = new BigDecimal(cashMemo.getAmount());
        String amountStr = context.getString(R.string.Rs);
        amountStr = amountStr.concat(" ").concat(df.format(amt));
        dcDetailsHolder.amountView.setText(amountStr);
        dcDetailsHolder.emptyCylinderView.setText(cashMemo.getEmptyCylinderCount());

        CardView cardLeftFrame = (CardView)convertView.findViewById(R.id.card_view_left);
        // No status colouring here; the frame is set to white on each bind.
        int rowBkgrColor = Color.WHITE;
        cardLeftFrame.setBackgroundColor(rowBkgrColor);

        return convertView;

    }

}
