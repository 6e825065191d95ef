/*
 * Fills a GridView with one cell per cylinder type, showing filled, empty and defective stock and
 * the type with " kg" appended. getView inflates and styles a cell only when no recycled view is
 * given; otherwise it reuses the view and only replaces the four value texts, so sizes and fonts
 * set on first inflation carry over. Text sizes come from the screen width stored in the
 * "SDS_PREF" preferences, and the regular and bold fonts are loaded once in the constructor.
 * Nothing here catches exceptions, so a bad position or missing view reaches the caller.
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

public class GodownGridViewAdapter extends BaseAdapter {



    Context context;
    ArrayList<GodownStockModel> stockDetailsList;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Regular is used for labels and values, bold only for the cylinder type heading.
     */
    Typeface objTypefaceRegular,objTypefaceBold;


    public GodownGridViewAdapter(Context context, ArrayList<GodownStockModel> stockDetailsList) {
        this.context = context;
        this.stockDetailsList = stockDetailsList;

        sharedPreferences = context.getSharedPreferences("SDS_PREF", 0);
        editor = sharedPreferences.edit();
        objTypefaceRegular = Typeface.createFromAsset(context.getAssets(),"fonts/OpenSans-Regular.ttf");
        objTypefaceBold=Typeface.createFromAsset(context.getAssets(),"fonts/OpenSans-Bold.ttf");
    }



    @Override
    public int getCount() {
        // The grid shows exactly as many cells as the list holds.
        return stockDetailsList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; cell data is read straight from stockDetailsList in getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater gridInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null convertView means no cell is free for reuse, so a new one is built and styled in
        // full.
        if (convertView == null) {
            View attachView = new View(context);
            convertView = gridInflater.inflate(R.layout.cylinder_type_grid_view_column, null);

            /*start filled text view*/
            TextView objtxtFilledQty = (TextView) convertView.findViewById(R.id.filledView);
            // Labels use 3.5% of the stored width and values 4%: for 1080 px that is 37 and 43 px
            // after the int cast; a missing width gives 0.
            objtxtFilledQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (sharedPreferences.getInt("width", 0)) * 0.035));
            objtxtFilledQty.setTypeface(objTypefaceRegular);
            /*end filled text view*/


            /*start empty text view*/
            TextView objtxtEmptyQty = (TextView) convertView.findViewById(R.id.emptyView);
            objtxtEmptyQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (sharedPreferences.getInt("width", 0)) * 0.035));
            objtxtEmptyQty.setTypeface(objTypefaceRegular);
            /*end empty text view*/

            /*start defective text view*/
            TextView objtxtDefectiveQty = (TextView) convertView.findViewById(R.id.defectiveView);
            objtxtDefectiveQty.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (sharedPreferences.getInt("width", 0)) * 0.035));
            objtxtDefectiveQty.setTypeface(objTypefaceRegular);
            /*end defective text view*/


            TextView availableStockFilled = (TextView) convertView.findViewById(R.id.availableStockFilled);
            availableStockFilled.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (sharedPreferences.getInt("width", 0)) * 0.04));
            availableStockFilled.setTypeface(objTypefaceRegular);
            availableStockFilled.setText(stockDetailsList.get(position).getFilledQuantity());

            TextView availableStockEmpty = (TextView) convertView.findViewById(R.id.availableStockEmpty);
            availableStockEmpty.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (sharedPreferences.getInt("width", 0)) * 0.04));
            availableStockEmpty.setTypeface(objTypefaceRegular);
            availableStockEmpty.setText(stockDetailsList.get(position).getEmptyQuantity());

            TextView availableStockDefective = (TextView) convertView.findViewById(R.id.availableStockDefective);
            availableStockDefective.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (sharedPreferences.getInt("width", 0)) * 0.04));
            availableStockDefective.setTypeface(objTypefaceRegular);
            availableStockDefective.setText(stockDetailsList.get(position).getDefectiveQuantity());

            TextView cylinderTypeViewGrid = (TextView) convertView.findViewById(R.id.cylinderTypeViewGrid);
            cylinderTypeViewGrid.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((double) (sharedPreferences.getInt("width", 0)) * 0.04));
            cylinderTypeViewGrid.setTypeface(objTypefaceBold);
            // A description of "14.2" displays as "14.2 kg".
            cylinderTypeViewGrid.setText(stockDetailsList.get(position).getItemDescription()+" kg");



        } else {
            ((TextView) convertView.findViewById(R.id.availableStockFilled)).setText(stockDetailsList.get(position).getFilledQuantity());
            ((TextView) convertView.findViewById(R.id.availableStockEmpty)).setText(stockDetailsList.get(position).getEmptyQuantity());
            ((TextView) convertView.findViewById(R.id.availableStockDefective)).setText(stockDetailsList.get(position).getDefectiveQuantity());
            ((TextView) convertView.findViewById(R.id.cylinderTypeViewGrid)).setText(stockDetailsList.get(position).getItemDescription()+" kg");
        }
        // The GridView hands this view back as convertView on a later call, which is what makes
        // the reuse branch apply.
        return convertView;
    }
}
