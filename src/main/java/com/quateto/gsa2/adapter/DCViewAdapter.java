/*
 * Binds one cash memo's details into a single card for an adapter-backed list view. getCount is
 * fixed at one, so the host view asks getView for one row. That call inflates the card layout on
 * first use, caches its TextView lookups in a ViewHolder stored as the view's tag, and fills them
 * from the memo passed to the constructor. The amount is formatted with digit grouping and
 * prefixed by a currency label taken from string resources.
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

public class DCViewAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater layoutInflater;
    /**
     * Static, so the memo is shared by every instance of this adapter; constructing a new one
     * replaces what any earlier instance displays.
     */
    private static CashMemoDetails transactions;

    public DCViewAdapter(Context context, CashMemoDetails data) {
        this.context =context;
        this.transactions=data;
        layoutInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // Always exactly one row, whatever the memo holds.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the card's TextViews so a reused view skips the findViewById calls.
     */
    private class ViewHolder {
        TextView edtConsNo;
        TextView edtName;
        TextView edtMemoShortNo;
        TextView edtUqid;
        TextView edtMemoDate;

        TextView edtAmount;
        TextView eTEmptyCylinderCnt;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Groups thousands and keeps at most two decimals without padding: 1234.5 gives 1,234.5
        // and 1234567.891 gives 1,234,567.89.
        DecimalFormat formatter = new DecimalFormat("#,###.##");
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.cardview_dcdetails, null);
            holder = new ViewHolder();

            holder.edtConsNo = (TextView) convertView.findViewById(R.id.edtConsNo);
            holder.edtName = (TextView) convertView.findViewById(R.id.edtConsName);
            holder.edtMemoShortNo = (TextView) convertView.findViewById(R.id.edtMemoShortNo);
            holder.edtUqid = (TextView) convertView.findViewById(R.id.edtUqid);
            holder.edtMemoDate = (TextView) convertView.findViewById(R.id.edtMemoDate);

            holder.edtAmount = (TextView) convertView.findViewById(R.id.edtAmount);
            holder.eTEmptyCylinderCnt = (TextView) convertView.findViewById(R.id.eTEmptyCylinderCnt);

            // The tag is what lets the else branch below recover the holder when the view is
            // reused.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CashMemoDetails tran = transactions;

        Log.e("Position",String.valueOf(position));

        // A null consumer number is shown as an empty string.
        holder.edtConsNo.setText(tran.getConsumerNo()==null?"":tran.getConsumerNo());
        holder.edtName.setText(tran.getConsumerName());
        holder.edtMemoShortNo.setText(tran.getCashMemoNoShort());
        holder.edtUqid.setText(tran.getUniqueConsumerId());
        holder.edtMemoDate.setText(tran.getCashMemoDate());

        BigDecimal balanceValue=new BigDecimal(tran.getAmount());

        String amountValue=context.getString(R.string.Rs).concat(" ").concat(formatter.format(balanceValue));
        holder.edtAmount.setText(amountValue);
        holder.eTEmptyCylinderCnt.setText(tran.getEmptyCylinderCount());

        CardView cardView =(CardView) convertView.findViewById(R.id.card_view_left);
        cardView.setBackgroundColor(Color.WHITE);
        return convertView;
    }
}
