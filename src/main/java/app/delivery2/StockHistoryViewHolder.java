/*
 * Builds one row holder for a GodownStockAcceptAdapter list. It looks up the transfer id, the
 * accept and cancel buttons, two layouts and the text views, and styles the label and value text
 * views with the adapter's typeface and a pixel size derived from the stored width. Label views
 * are styled and not kept, while value views, buttons and layouts are stored in public fields. The
 * adapter passed in must have non-null prefs, since each sizing block reads from them.
 */
package app.delivery2;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateto.gsa2.R;

public final class StockHistoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView cylinderType;
    public final TextView defectiveQuantity;
    /**
     * The buttons are only looked up here; no click listener is attached in this constructor.
     */
    public final Button acceptButton;
    public final Button cancelButton;
    public final TextView deliveryBoy;
    public final TextView emptyQuantity;
    public final TextView filledQuantity;
    public final TextView transferDate;
    /**
     * Looked up but not styled, unlike the other text views, so it keeps its layout's size and
     * font.
     */
    public final TextView transferId;
    public final TextView vehicleNo;
    /**
     * Only stored here; their visibility is left as the layout defines it.
     */
    public final LinearLayout cylinderTypeLayout;
    public final LinearLayout labelLayout;

    public StockHistoryViewHolder(GodownStockAcceptAdapter gsa, View v) {
        super(v);
        this.transferId = v.findViewById(R.id.stockTransferId);
        this.acceptButton = v.findViewById(R.id.acceptStock);
        this.cancelButton = v.findViewById(R.id.cancelStock);
        this.cylinderTypeLayout = v.findViewById(R.id.cylinderTypeLayout1);
        this.labelLayout = v.findViewById(R.id.labelLayout1);
        // Text sizes are 4% of the stored screen width, in pixels
        TextView filledView = v.findViewById(R.id.filledView1);
        // Each width lookup defaults to 0, so a missing key gives a text size of 0 px. A stored
        // 1080 gives 1080 * 0.04 = 43.2, cast down to 43 px.
        double filledViewWidth = gsa.prefs.getInt("width", 0);
        int filledViewTextSize = (int) (filledViewWidth * 0.04);
        filledView.setTextSize(TypedValue.COMPLEX_UNIT_PX, filledViewTextSize);
        Typeface typefaceFilledView = gsa.typeface;
        filledView.setTypeface(typefaceFilledView);
        TextView emptyView = v.findViewById(R.id.emptyView1);
        double emptyViewWidth = gsa.prefs.getInt("width", 0);
        int emptyViewTextSize = (int) (emptyViewWidth * 0.04);
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyViewTextSize);
        Typeface typefaceEmptyView = gsa.typeface;
        emptyView.setTypeface(typefaceEmptyView);
        TextView defectiveView = v.findViewById(R.id.defectiveView1);
        double defectiveViewWidth = gsa.prefs.getInt("width", 0);
        int defectiveViewTextSize = (int) (defectiveViewWidth * 0.04);
        defectiveView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defectiveViewTextSize);
        defectiveView.setTypeface(gsa.typeface);
        // The same read, multiply and truncate steps repeat for each view, so changing the 0.04
        // factor means changing it in every block.
        TextView itemWiseCylinderView = v.findViewById(R.id.itemWiseCylinderView);
        double itemWiseCylinderViewWidth = gsa.prefs.getInt("width", 0);
        int itemWiseCylinderViewTextSize = (int) (itemWiseCylinderViewWidth * 0.04);
        itemWiseCylinderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemWiseCylinderViewTextSize);
        itemWiseCylinderView.setTypeface(gsa.typeface);
        TextView deliveryBoyView = v.findViewById(R.id.deliveryBoyView);
        double deliveryBoyViewWidth = gsa.prefs.getInt("width", 0);
        int deliveryBoyViewTextSize = (int) (deliveryBoyViewWidth * 0.04);
        deliveryBoyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, deliveryBoyViewTextSize);
        deliveryBoyView.setTypeface(gsa.typeface);
        TextView transferDateView = v.findViewById(R.id.transferDateView);
        double transferDateViewWidth = gsa.prefs.getInt("width", 0);
        int transferDateViewTextSize = (int) (transferDateViewWidth * 0.04);
        transferDateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, transferDateViewTextSize);
        transferDateView.setTypeface(gsa.typeface);
        TextView vehicleNoView = v.findViewById(R.id.vehicleNoView);
        double vehicleNoViewWidth = gsa.prefs.getInt("width", 0);
        int vehicleNoViewTextSize = (int) (vehicleNoViewWidth * 0.04);
        vehicleNoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, vehicleNoViewTextSize);
        vehicleNoView.setTypeface(gsa.typeface);
        // From here each view is both styled and stored, so other code can set its text.
        this.deliveryBoy = v.findViewById(R.id.deliveryBoy);
        double deliveryBoyWidth = gsa.prefs.getInt("width", 0);
        int deliveryBoyTextSize = (int) (deliveryBoyWidth * 0.04);
        deliveryBoy.setTextSize(TypedValue.COMPLEX_UNIT_PX, deliveryBoyTextSize);
        deliveryBoy.setTypeface(gsa.typeface);
        this.transferDate = v.findViewById(R.id.transferDate);
        double transferDateWidth = gsa.prefs.getInt("width", 0);
        int transferDateTextSize = (int) (transferDateWidth * 0.04);
        transferDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, transferDateTextSize);
        transferDate.setTypeface(gsa.typeface);
        this.vehicleNo = v.findViewById(R.id.vehicleNo);
        double vehicleNoWidth = gsa.prefs.getInt("width", 0);
        int vehicleNoTextSize = (int) (vehicleNoWidth * 0.04);
        vehicleNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, vehicleNoTextSize);
        vehicleNo.setTypeface(gsa.typeface);
        TextView cylinderTypeView = v.findViewById(R.id.cylinderTypeView);
        double cylinderTypeViewWidth = gsa.prefs.getInt("width", 0);
        int cylinderTypeViewTextSize = (int) (cylinderTypeViewWidth * 0.04);
        cylinderTypeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, cylinderTypeViewTextSize);
        cylinderTypeView.setTypeface(gsa.typeface);
        // The value ids ending in 1 differ from label ids such as cylinderTypeView, so each label
        // and value pair is looked up separately.
        this.cylinderType = v.findViewById(R.id.cylinderType1);
        double cylinderTypeWidth = gsa.prefs.getInt("width", 0);
        int cylinderTypeTextSize = (int) (cylinderTypeWidth * 0.04);
        cylinderType.setTextSize(TypedValue.COMPLEX_UNIT_PX, cylinderTypeTextSize);
        cylinderType.setTypeface(gsa.typeface);
        this.filledQuantity = v.findViewById(R.id.filledQuantity1);
        double filledQuantityWidth = gsa.prefs.getInt("width", 0);
        int filledQuantityTextSize = (int) (filledQuantityWidth * 0.04);
        // Sizing uses COMPLEX_UNIT_PX, so the value is raw pixels with no scaling for density or
        // user font settings.
        filledQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, filledQuantityTextSize);
        filledQuantity.setTypeface(gsa.typeface);
        this.emptyQuantity = v.findViewById(R.id.emptyQuantity1);
        double emptyQuantityWidth = gsa.prefs.getInt("width", 0);
        int emptyQuantityTextSize = (int) (emptyQuantityWidth * 0.04);
        emptyQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyQuantityTextSize);
        emptyQuantity.setTypeface(gsa.typeface);
        // The last value view, defective quantity, follows the same sizing, and after it every
        // stored text view has its size and typeface set.
        this.defectiveQuantity = v.findViewById(R.id.defectiveQuantity1);
        double defectiveQuantityWidth = gsa.prefs.getInt("width", 0);
        int defectiveQuantityTextSize = (int) (defectiveQuantityWidth * 0.04);
        defectiveQuantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, defectiveQuantityTextSize);
        defectiveQuantity.setTypeface(gsa.typeface);
    }
}
