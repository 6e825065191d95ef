/*
 * Holds the views of one stock history row and gives every label and value view the typeface of
 * the StockHistoryAdapter that creates it. Only the value views are kept as fields for the adapter
 * to fill. Label views such as the time, vehicle and status captions are styled once and not kept.
 */
package app.delivery2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;

public final class AllotmentViewHolder extends RecyclerView.ViewHolder {
    public final TextView verticalView;
    public final TextView allotmentDate;
    public final TextView vehicleNo;
    public final TextView lanteLorName;
    public final TextView filledQuantity;
    public final TextView emptyQuantity;
    public final TextView status;

    public AllotmentViewHolder(StockHistoryAdapter stockHistoryAdapter, View view) {
        super(view);
        this.verticalView = (TextView) view.findViewById(R.id.verticalView);
        view.findViewById(R.id.allotmentDateView);
        // The typeface is read only when the holder is built, so a later change on the adapter
        // does not restyle holders that already exist.
        verticalView.setTypeface(stockHistoryAdapter.typeface);
        // From here on each value view is both stored in a field and styled, while its caption
        // view is only styled.
        TextView textView = (TextView) view.findViewById(R.id.allotmentDate);
        this.allotmentDate = textView;
        textView.setTypeface(stockHistoryAdapter.typeface);
        ((TextView) view.findViewById(R.id.allotmentTime)).setTypeface(stockHistoryAdapter.typeface);
        ((TextView) view.findViewById(R.id.vehicleNoViewStockTransfer)).setTypeface(stockHistoryAdapter.typeface);
        // Vehicle number value, styled like its caption above.
        TextView textView2 = (TextView) view.findViewById(R.id.vehicleNo);
        this.vehicleNo = textView2;
        textView2.setTypeface(stockHistoryAdapter.typeface);
        ((TextView) view.findViewById(R.id.lanteLorNameView)).setTypeface(stockHistoryAdapter.typeface);
        TextView textView3 = (TextView) view.findViewById(R.id.lanteLorName);
        this.lanteLorName = textView3;
        textView3.setTypeface(stockHistoryAdapter.typeface);
        ((TextView) view.findViewById(R.id.tvFilledQuantity)).setTypeface(stockHistoryAdapter.typeface);
        // The quantity values use the txt-prefixed ids, and their captions use the tv-prefixed
        // ids.
        TextView textView4 = (TextView) view.findViewById(R.id.txtFilledQuantity);
        this.filledQuantity = textView4;
        textView4.setTypeface(stockHistoryAdapter.typeface);
        ((TextView) view.findViewById(R.id.tvEmptyQuantity)).setTypeface(stockHistoryAdapter.typeface);
        TextView textView5 = (TextView) view.findViewById(R.id.txtEmptyQuantity);
        this.emptyQuantity = textView5;
        textView5.setTypeface(stockHistoryAdapter.typeface);
        ((TextView) view.findViewById(R.id.statusView)).setTypeface(stockHistoryAdapter.typeface);
        // Status value. It is the last field set, so all seven fields are assigned before the
        // constructor returns.
        TextView textView6 = (TextView) view.findViewById(R.id.status);
        this.status = textView6;
        textView6.setTypeface(stockHistoryAdapter.typeface);
    }
}
