/*
 * Supplies rows of godown cylinder stock, one row per GodownStockModel in the list it is given.
 * The constructor loads two OpenSans fonts from assets and the "SDS_PREF" preferences once.
 * getView then reads the stored "width" to size text in pixels. Variant 0 inflates
 * cylinder_type_grid_view_column and any other variant inflates cylinder_type_single_grid, and
 * both bind the same views. Sizes and fonts are set only when a row is first inflated; a recycled
 * row keeps them and only has its text rebound.
 */
package app.delivery2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quateto.gsa2.R;

import java.util.ArrayList;

import app.model.GodownStockModel;
import logging.ErrorLogger;

public final class CylinderGridAdapter extends BaseAdapter {

    public final Context context;
    /**
     * Raw list whose elements are cast to GodownStockModel at each use, so any other element type
     * throws ClassCastException in getView. Its size is read on every getCount call.
     */
    public final ArrayList items;
    /**
     * Source of the "width" value that scales all text. It is read again for every view that gets
     * sized.
     */
    public final SharedPreferences prefs;
    public final Typeface regularFont;
    public final Typeface boldFont;
    /**
     * Only chooses the row layout: 0 selects the column layout and any other value selects the
     * single layout.
     */
    public final int variant;

    /**
     * The two branches on i9 do the same work. i9 is stored as variant before either branch runs,
     * so it only affects getView. createFromAsset runs on each construction, so a font missing
     * from assets fails here rather than when rows are drawn.
     */
    public CylinderGridAdapter(FragmentActivity context, int i9, ArrayList items) {
        this.variant = i9;
        if (i9 != 1) {
            this.context = context;
            this.items = items;
            SharedPreferences sharedPreferences = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
            this.prefs = sharedPreferences;
            sharedPreferences.edit();
            this.regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
            this.boldFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Bold.ttf");
            return;
        }
        this.context = context;
        this.items = items;
        SharedPreferences sharedPreferences2 = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        this.prefs = sharedPreferences2;
        sharedPreferences2.edit();
        this.regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
        this.boldFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Bold.ttf");
    }

    @Override
    public int getCount() {
        // Both branches return the list size, so an empty list yields no rows.
        switch (variant) {
            case 0: return items.size();
            default: return items.size();
        }
    }

    @Override
    public Object getItem(int i9) {
        return null;
    }

    @Override
    public long getItemId(int i9) {
        return 0L;
    }

    @Override
    public View getView(int i9, View convertView, ViewGroup parent) {
        View row_view;
        int variant = this.variant;
        Typeface boldFont = this.boldFont;
        ArrayList items = this.items;
        Typeface regularFont = this.regularFont;
        SharedPreferences prefs = this.prefs;
        Context context = this.context;
        // Text sizes are proportional to the stored "width" preference
        switch (variant) {
            case 0:
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row_view = convertView;
                // A null convertView means a new row, which is inflated, sized, styled and then
                // bound. Because it is inflated with a null parent, the root's layout parameters
                // from XML are not applied against the grid.
                if (convertView == null) {
                    new View(context);
                    row_view = layoutInflater.inflate(R.layout.cylinder_type_grid_view_column, null);
                    TextView filledView = (TextView) row_view.findViewById(R.id.filledView);
                    // Sizes are in pixels. Labels use 3.5% of width, for example 1080 × 0.035 = 37.8,
                    // truncated to 37 px. With no stored "width" the size is 0.
                    filledView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035d));
                    filledView.setTypeface(regularFont);
                    TextView emptyView = (TextView) row_view.findViewById(R.id.emptyView);
                    emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035d));
                    emptyView.setTypeface(regularFont);
                    TextView defectiveView = (TextView) row_view.findViewById(R.id.defectiveView);
                    defectiveView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035d));
                    defectiveView.setTypeface(regularFont);
                    TextView availableFilled = (TextView) row_view.findViewById(R.id.availableStockFilled);
                    // Stock values use 4% of width, a step above the 3.5% labels. At a width of
                    // 1080 this is 1080 × 0.04 = 43.2, truncated to 43 px.
                    availableFilled.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.04d));
                    availableFilled.setTypeface(regularFont);
                    availableFilled.setText(((GodownStockModel) items.get(i9)).filledQuantity);
                    TextView availableEmpty = (TextView) row_view.findViewById(R.id.availableStockEmpty);
                    availableEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.04d));
                    availableEmpty.setTypeface(regularFont);
                    availableEmpty.setText(((GodownStockModel) items.get(i9)).emptyQuantity);
                    TextView availableDefective = (TextView) row_view.findViewById(R.id.availableStockDefective);
                    availableDefective.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.04d));
                    availableDefective.setTypeface(regularFont);
                    availableDefective.setText(((GodownStockModel) items.get(i9)).defectiveQuantity);
                    TextView cylinderType = (TextView) row_view.findViewById(R.id.cylinderTypeViewGrid);
                    cylinderType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.04d));
                    cylinderType.setTypeface(boldFont);
                    // itemDescription and the suffix " kg" go to ErrorLogger.appendAndSetText
                    // together with a new StringBuilder and the bold cylinder-type view.
                    ErrorLogger.appendAndSetText(new StringBuilder(), ((GodownStockModel) items.get(i9)).itemDescription, " kg", cylinderType);
                } else {
                    ((TextView) row_view.findViewById(R.id.availableStockFilled)).setText(((GodownStockModel) items.get(i9)).filledQuantity);
                    ((TextView) row_view.findViewById(R.id.availableStockEmpty)).setText(((GodownStockModel) items.get(i9)).emptyQuantity);
                    ((TextView) row_view.findViewById(R.id.availableStockDefective)).setText(((GodownStockModel) items.get(i9)).defectiveQuantity);
                    // A recycled row only has its three stock values and cylinder type rebound.
                    // Sizes and typefaces stay as they were set at inflation, and the filled,
                    // empty and defective labels are not touched.
                    ErrorLogger.appendAndSetText(new StringBuilder(), ((GodownStockModel) items.get(i9)).itemDescription, " kg", (TextView) row_view.findViewById(R.id.cylinderTypeViewGrid));
                }
                return row_view;
            default:
                LayoutInflater layoutInflater2 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row_view = convertView;
                // Same steps as variant 0 with a different layout. Both layouts must contain every
                // id looked up below; otherwise findViewById returns null and the following setter
                // throws.
                if (convertView == null) {
                    new View(context);
                    row_view = layoutInflater2.inflate(R.layout.cylinder_type_single_grid, null);
                    TextView filledView2 = (TextView) row_view.findViewById(R.id.filledView);
                    // Labels again use 3.5% of width. For example, 720 × 0.035 = 25.2, which gives
                    // 25 px.
                    filledView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035d));
                    filledView2.setTypeface(regularFont);
                    TextView emptyView2 = (TextView) row_view.findViewById(R.id.emptyView);
                    emptyView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035d));
                    emptyView2.setTypeface(regularFont);
                    TextView defectiveView2 = (TextView) row_view.findViewById(R.id.defectiveView);
                    defectiveView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.035d));
                    defectiveView2.setTypeface(regularFont);
                    TextView availableFilled2 = (TextView) row_view.findViewById(R.id.availableStockFilled);
                    availableFilled2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.04d));
                    availableFilled2.setTypeface(regularFont);
                    availableFilled2.setText(((GodownStockModel) items.get(i9)).filledQuantity);
                    TextView availableEmpty2 = (TextView) row_view.findViewById(R.id.availableStockEmpty);
                    availableEmpty2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.04d));
                    availableEmpty2.setTypeface(regularFont);
                    availableEmpty2.setText(((GodownStockModel) items.get(i9)).emptyQuantity);
                    TextView availableDefective2 = (TextView) row_view.findViewById(R.id.availableStockDefective);
                    availableDefective2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.04d));
                    availableDefective2.setTypeface(regularFont);
                    availableDefective2.setText(((GodownStockModel) items.get(i9)).defectiveQuantity);
                    TextView cylinderType2 = (TextView) row_view.findViewById(R.id.cylinderTypeViewGrid);
                    cylinderType2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (prefs.getInt("width", 0) * 0.04d));
                    cylinderType2.setTypeface(boldFont);
                    ErrorLogger.appendAndSetText(new StringBuilder(), ((GodownStockModel) items.get(i9)).itemDescription, " kg", cylinderType2);
                } else {
                    ((TextView) row_view.findViewById(R.id.availableStockFilled)).setText(((GodownStockModel) items.get(i9)).filledQuantity);
                    ((TextView) row_view.findViewById(R.id.availableStockEmpty)).setText(((GodownStockModel) items.get(i9)).emptyQuantity);
                    ((TextView) row_view.findViewById(R.id.availableStockDefective)).setText(((GodownStockModel) items.get(i9)).defectiveQuantity);
                    // Recycled rows of this layout also keep their earlier sizes and fonts and
                    // only have their values rebound.
                    ErrorLogger.appendAndSetText(new StringBuilder(), ((GodownStockModel) items.get(i9)).itemDescription, " kg", (TextView) row_view.findViewById(R.id.cylinderTypeViewGrid));
                }
                return row_view;
        }
    }
}
