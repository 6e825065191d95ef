/*
 * Fills a grid with one cell per stock entry. Each cell shows the filled, empty and defective
 * counts and the item description with a " kg" suffix. getView inflates and styles a cell only
 * when no reusable view is passed in, then sets the texts from the entry at that position. Text
 * sizes come from the "width" value in the "SDS_PREF" preferences.
 */
package com.quateto.gsa2.sds.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quateto.gsa2.R;
import com.quateto.gsa2.sds.models.GodownStockModel;

import java.util.ArrayList;

public class GodownSingleGridAdapter extends BaseAdapter {

    Context context;

    /**
     * Kept by reference; its size is the grid's cell count.
     */
    ArrayList<GodownStockModel> stockDetailsList;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    /**
     * Both fonts are loaded once in the constructor and shared by all cells; bold is used only for
     * the item type.
     */
    Typeface objTypefaceRegular, objTypefaceBold;

    public GodownSingleGridAdapter(Context context, ArrayList<GodownStockModel> stockDetailsList) {
        this.context = context;
        this.stockDetailsList = stockDetailsList;
        sharedPreferences = context.getSharedPreferences("SDS_PREF", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
        objTypefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Bold.ttf");
    }

    @Override
    public int getCount() {
        return stockDetailsList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Styling runs only for newly inflated cells, because a reused convertView already has its
        // sizes and fonts.
        if (convertView == null) {

            convertView = new View(context);

            // Inflated without a parent, so the cell is not attached here; the grid attaches the
            // returned view.
            convertView = layoutInflater.inflate(R.layout.cylinder_type_single_grid, null);

            TextView filledView = convertView.findViewById(R.id.filledView);
            // Labels use 3.5% of the stored width and values use 4%, in raw pixels after
            // truncation; for a width of 1080 that gives 37 px and 43 px.
            filledView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.035));
            filledView.setTypeface(objTypefaceRegular);
            TextView emptyView = convertView.findViewById(R.id.emptyView);
            emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.035));
            emptyView.setTypeface(objTypefaceRegular);
            TextView defectiveView = convertView.findViewById(R.id.defectiveView);
            defectiveView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.035));
            defectiveView.setTypeface(objTypefaceRegular);
            TextView availableStockFilled = convertView.findViewById(R.id.availableStockFilled);
            availableStockFilled.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            availableStockFilled.setTypeface(objTypefaceRegular);
            TextView availableStockEmpty = convertView.findViewById(R.id.availableStockEmpty);
            availableStockEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            availableStockEmpty.setTypeface(objTypefaceRegular);
            TextView availableStockDefective = convertView.findViewById(R.id.availableStockDefective);
            availableStockDefective.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            availableStockDefective.setTypeface(objTypefaceRegular);
            TextView cylinderType = convertView.findViewById(R.id.cylinderTypeViewGrid);
            cylinderType.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (sharedPreferences.getInt("width", 0) * 0.04));
            cylinderType.setTypeface(objTypefaceBold);
        }

        // Bind data on every call so recycled views show the current position
        ((TextView) convertView.findViewById(R.id.availableStockFilled)).setText(stockDetailsList.get(position).getFilledQuantity());
        ((TextView) convertView.findViewById(R.id.availableStockEmpty)).setText(stockDetailsList.get(position).getEmptyQuantity());
        ((TextView) convertView.findViewById(R.id.availableStockDefective)).setText(stockDetailsList.get(position).getDefectiveQuantity());
        ((TextView) convertView.findViewById(R.id.cylinderTypeViewGrid)).setText(stockDetailsList.get(position).getItemDescription() + " kg");

        return convertView;
    }
}
