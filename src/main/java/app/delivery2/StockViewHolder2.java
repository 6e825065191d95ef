/*
 * Holds the views of one row in AcceptStockAdapter's list. It looks up each label and value view,
 * gives it the adapter's typeface and a pixel text size of 4% of the stored "width" preference.
 * The value views and the two action views are kept as fields for the adapter to fill and wire.
 * The preference and typeface are read only while the holder is built, so later changes affect
 * only holders created afterwards.
 */
package app.delivery2;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;

public final class StockViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView name;
    /**
     * The only field that gets neither a text size nor a typeface here.
     */
    public final TextView stockAllotmentId;
    public final TextView filledStock;
    public final TextView emptyStock;
    public final TextView allotmentDate;
    public final TextView vehicleNo;
    /**
     * Declared as TextView. The cast at lookup throws ClassCastException if the layout uses a view
     * that is not a TextView for this id.
     */
    public final TextView acceptStockButton;
    public final TextView cancelStockAccept;

    public StockViewHolder2(AcceptStockAdapter acceptStockAdapter, View view) {
        super(view);
        this.stockAllotmentId = (TextView) view.findViewById(R.id.stockAllotmentId);
        // Caption views such as this one are sized and styled but not kept in fields.
        TextView textView = (TextView) view.findViewById(R.id.tvFilledStock);
        // The size is in pixels. A width of 1080 gives (int) 43.2 = 43 px; the cast
        // truncates rather than rounds. A missing preference gives 0.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (acceptStockAdapter.sharedPrefs.getInt("width", 0) * 0.04d));
        textView.setTypeface(acceptStockAdapter.typeface);
        // Every later view repeats the same lookup, size and typeface, so each one reads the
        // "width" preference again and gets the same value.
        TextView textView2 = (TextView) view.findViewById(R.id.txtFilledStock);
        this.filledStock = textView2;
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (acceptStockAdapter.sharedPrefs.getInt("width", 0) * 0.04d));
        textView2.setTypeface(acceptStockAdapter.typeface);
        TextView textView3 = (TextView) view.findViewById(R.id.tvEmptyStock);
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (acceptStockAdapter.sharedPrefs.getInt("width", 0) * 0.04d));
        textView3.setTypeface(acceptStockAdapter.typeface);
        TextView textView4 = (TextView) view.findViewById(R.id.txtEmptyStock);
        this.emptyStock = textView4;
        textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (acceptStockAdapter.sharedPrefs.getInt("width", 0) * 0.04d));
        textView4.setTypeface(acceptStockAdapter.typeface);
        // The allotment date caption is styled here, unlike in AllotmentViewHolder where the same
        // id is only looked up.
        TextView textView5 = (TextView) view.findViewById(R.id.allotmentDateView);
        textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (acceptStockAdapter.sharedPrefs.getInt("width", 0) * 0.04d));
        textView5.setTypeface(acceptStockAdapter.typeface);
        TextView textView6 = (TextView) view.findViewById(R.id.allotmentDate);
        this.allotmentDate = textView6;
        textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (acceptStockAdapter.sharedPrefs.getInt("width", 0) * 0.04d));
        textView6.setTypeface(acceptStockAdapter.typeface);
        TextView textView7 = (TextView) view.findViewById(R.id.vehicleNoViewStockTransfer);
        textView7.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (acceptStockAdapter.sharedPrefs.getInt("width", 0) * 0.04d));
        textView7.setTypeface(acceptStockAdapter.typeface);
        TextView textView8 = (TextView) view.findViewById(R.id.vehicleNo);
        this.vehicleNo = textView8;
        textView8.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (acceptStockAdapter.sharedPrefs.getInt("width", 0) * 0.04d));
        textView8.setTypeface(acceptStockAdapter.typeface);
        // The two action views get the same size and typeface as the text around them.
        TextView textView9 = (TextView) view.findViewById(R.id.acceptStockButton);
        this.acceptStockButton = textView9;
        textView9.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (acceptStockAdapter.sharedPrefs.getInt("width", 0) * 0.04d));
        textView9.setTypeface(acceptStockAdapter.typeface);
        TextView textView10 = (TextView) view.findViewById(R.id.cancelStockAccept);
        this.cancelStockAccept = textView10;
        textView10.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (acceptStockAdapter.sharedPrefs.getInt("width", 0) * 0.04d));
        textView10.setTypeface(acceptStockAdapter.typeface);
        // Name caption. The value view follows, and is the last field assigned, so every field is
        // set when the constructor returns.
        TextView textView11 = (TextView) view.findViewById(R.id.tvName);
        textView11.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (acceptStockAdapter.sharedPrefs.getInt("width", 0) * 0.04d));
        textView11.setTypeface(acceptStockAdapter.typeface);
        TextView textView12 = (TextView) view.findViewById(R.id.txtName);
        this.name = textView12;
        textView12.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (acceptStockAdapter.sharedPrefs.getInt("width", 0) * 0.04d));
        textView12.setTypeface(acceptStockAdapter.typeface);
    }
}
