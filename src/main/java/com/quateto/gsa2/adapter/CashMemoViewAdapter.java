/*
 * Feeds a list widget with cash memo records from an array, one card per memo showing the
 * consumer, memo, date, amount and status details. Views are reused through the convertView and
 * tag pattern: a card's child views are looked up once when it is inflated and cached in a
 * ViewHolder stored as the view's tag. The amount gets a currency prefix and digit grouping, and
 * the card's colour follows the status text.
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

public class CashMemoViewAdapter  extends BaseAdapter {
    /**
     * Indexed directly by position; getCount uses its length, so the array must not be null.
     */
    private CashMemoDetails[] transactions;
    private LayoutInflater layoutInflater;
    Context context;

    public CashMemoViewAdapter(Context context, CashMemoDetails[] transactions) {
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
        // The item id is just the position, so ids do not stay attached to a memo if the array
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Groups thousands and keeps at most two decimals without padding zeros, using
        // DecimalFormat's default half-even rounding: 1234.5 shows as 1,234.5 and 1234567.891 as
        // 1,234,567.89.
        DecimalFormat decim = new DecimalFormat("#,###.##");
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the card root's layout parameters are not resolved
            // against the list.
            convertView = layoutInflater.inflate(R.layout.cardview_cashmemo,null);
            holder = new ViewHolder();
            holder.edtConsNo = convertView.findViewById(R.id.edtConsNo);
            holder.edtName = convertView.findViewById(R.id.edtConsName);
            holder.edtMemoShortNo = convertView.findViewById(R.id.edtMemoShortNo);
            holder.edtUqid = convertView.findViewById(R.id.edtUqid);
            holder.edtMemoDate = convertView.findViewById(R.id.edtMemoDate);
            holder.edtAmount = convertView.findViewById(R.id.edtAmount);
            holder.edtCreatedOn = convertView.findViewById(R.id.edtCreatedOn);
            holder.edtStatus = convertView.findViewById(R.id.edtStatus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Log.e("Position", String.valueOf(position));
        // Consumer number and status become empty text when null; the other fields go to setText
        // exactly as returned.
        holder.edtConsNo.setText(transactions[position].getConsumerNo() == null ? "" : transactions[position].getConsumerNo());
        holder.edtName.setText(transactions[position].getConsumerName());
        holder.edtMemoShortNo.setText(transactions[position].getCashMemoNoShort());
        holder.edtUqid.setText(transactions[position].getUniqueConsumerId());
        holder.edtMemoDate.setText(transactions[position].getCashMemoDate());
        BigDecimal value = new BigDecimal(transactions[position].getAmount());
        // The displayed amount is the Rs string resource, a space, then the formatted number, for
        // example the resource value followed by 1,234.5.
        String  amount = context.getString(R.string.Rs).concat(" ").concat(decim.format(value));
        holder.edtAmount.setText(amount);
        holder.edtCreatedOn.setText(transactions[position].getCreatedOn());

        String status = transactions[position].getCashMemoStatus() == null ? "" : transactions[position].getCashMemoStatus();

        holder.edtStatus.setText(status);

        // Every status branch sets a colour, including white for all other statuses, so a reused
        // card never keeps the colour of a previous memo.
        CardView leftRight = convertView.findViewById(R.id.card_view_left);
        // Status matching ignores case, so "dc done" also turns the card light green.
        if(status.equalsIgnoreCase("DC Done")) {
            leftRight.setBackgroundColor(Color.rgb(179,230,179));
        }else if(status.equalsIgnoreCase("Cash Memo Returned")){
            leftRight.setBackgroundColor(Color.rgb(128,204,255));
        }else{
            leftRight.setBackgroundColor(Color.WHITE);
        }

        return convertView;
    }

    /**
     * Caches the eight TextViews of one card so getView avoids repeated findViewById calls after
     * the first inflate.
     */
    private class ViewHolder{

        TextView edtConsNo;
        TextView edtName;
        TextView edtMemoShortNo;
        TextView edtUqid;
        TextView edtMemoDate;
        TextView edtAmount;
        TextView edtCreatedOn;
        TextView edtStatus;

    }
}
